/*
 * Downloads update files. update appends the given file and info lists to its own vectors, then
 * runs a FileDownloadTask in a progress dialog on a separate thread with no cancel button.
 * download streams a URL to a local path in 1 KB chunks and stops early once running turns false.
 * start, stop and run only set that flag.
 */
package Agent;

import java.io.BufferedOutputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.InvocationTargetException;
import java.net.URL;
import java.net.URLConnection;
import java.util.Vector;

import org.eclipse.jface.dialogs.ProgressMonitorDialog;
import org.eclipse.swt.widgets.Shell;

/**
 * 자동 업데이트를 적용한다.
 * 
 */
public final class UpdateManager implements Runnable {

	Vector fileInfos = new Vector(5);

	Vector files = new Vector(5);

	private int state = 0;

	/**
	 * Polled by download after each written chunk; clearing it makes download stop and close its
	 * streams.
	 */
	boolean running = false;

	private void update(Shell shell, Vector updateableFiles,
			Vector updateableFileInfo)
	{
		// Entries are appended, so repeated calls accumulate on top of earlier lists.
		if (this.fileInfos == null)
			this.fileInfos = new Vector(updateableFileInfo.size());
		for (int i = 0; i < updateableFileInfo.size(); i++)
			this.fileInfos.add(updateableFileInfo.get(i));

		if (this.files == null)
			this.files = new Vector(updateableFiles.size());
		for (int i = 0; i < updateableFiles.size(); i++)
			this.files.add(updateableFiles.get(i));

		try
		{
			ProgressMonitorDialog dialog = new ProgressMonitorDialog(shell);
			dialog.open();
			dialog.getShell().setText("시스템 정보를 업데이트 합니다.");
			dialog.run(true, false, new FileDownloadTask(this, true));

		} catch (InvocationTargetException e) {
		} catch (InterruptedException e) {
		}
	}

	void download(String address, String path) {
		OutputStream out = null;
		InputStream in = null;
		try {
			URL url = new URL(address);
			out = new BufferedOutputStream(new FileOutputStream(path));

			URLConnection connection = url.openConnection();
			in = connection.getInputStream();

			byte[] buffer = new byte[1024];
			int read;
			while ((read = in.read(buffer)) != -1) {
				out.write(buffer, 0, read);
				// Checked after the write, so the chunk just read is kept; a stopped download
				// leaves a partial file at path.
				if (!this.running) {
					break;
				}
				Thread.currentThread().sleep(0);
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			// Closing in finally also runs after a stop or a failed read.
			try {
				if (in != null) in.close();
				if (out != null) out.close();
			} catch (IOException ioe) {
			}
		}
	}

	private void start() {
		this.running = true;
		(new Thread(this)).start();
	}

	private void stop() {
		this.running = false;
	}

	public final void run() {
		this.running = false;
	}

}
