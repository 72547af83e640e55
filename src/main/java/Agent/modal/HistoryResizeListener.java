package Agent.modal;

import org.eclipse.swt.graphics.Rectangle;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Listener;

final class HistoryResizeListener implements Listener {
	private CounselHistoryDlg dialog;

	HistoryResizeListener(CounselHistoryDlg dialog) {
		this.dialog = dialog;
	}

	public final void handleEvent(Event event) {
		dialog.paintBuffer();
		Rectangle shellBounds = this.dialog.shell.getBounds();

		this.dialog.historyShell.setLocation(shellBounds.x - 3,
				shellBounds.y + 87 + 3);
	}
}
