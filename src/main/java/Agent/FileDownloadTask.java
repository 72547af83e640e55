package Agent;

import java.lang.reflect.InvocationTargetException;

import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.jface.operation.IRunnableWithProgress;

/**
 * Downloads the update files of the UpdateManager (URL from fileInfos, target path from files) under a progress monitor.
 */
final class FileDownloadTask implements IRunnableWithProgress {
	private UpdateManager manager;
	private boolean running;

	FileDownloadTask(UpdateManager manager, boolean running) {
		this.manager = manager;
		this.running = running;
	}

	public final void run(IProgressMonitor monitor) throws InvocationTargetException, InterruptedException {
		manager.running = running;
		monitor.beginTask("", manager.files.size());
		for (int i = 0; i < manager.files.size(); i++) {
			manager.download((String) manager.fileInfos.get(i), (String) manager.files.get(i));
			monitor.worked(1);
		}
		monitor.done();
	}
}
