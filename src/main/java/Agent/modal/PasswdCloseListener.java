package Agent.modal;

import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Listener;

final class PasswdCloseListener implements Listener {
	private PasswdConfirmDlg dialog;

	PasswdCloseListener(PasswdConfirmDlg dialog) {
		this.dialog = dialog;
	}

	public final void handleEvent(Event event) {
		this.dialog.dialogShell.close();
	}
}
