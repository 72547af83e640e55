package Agent.modal;

import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Listener;

final class PasswdCancelListener implements Listener {
	private PasswdConfirmDlg dialog;

	PasswdCancelListener(PasswdConfirmDlg dialog) {
		this.dialog = dialog;
	}

	public final void handleEvent(Event event) {
		this.dialog.dialogShell.close();
	}
}
