package Agent.modal;

import org.eclipse.swt.graphics.Rectangle;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Listener;

final class PasswdResizeListener implements Listener {
	private PasswdConfirmDlg dialog;

	PasswdResizeListener(PasswdConfirmDlg dialog) {
		this.dialog = dialog;
	}

	public final void handleEvent(Event event) {
		this.dialog.paintTitleBar();
		Rectangle shellBounds = this.dialog.shell.getBounds();

		this.dialog.dialogShell.setLocation(shellBounds.x + 100,
				shellBounds.y + 40);
	}
}
