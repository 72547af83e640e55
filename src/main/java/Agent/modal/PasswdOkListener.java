package Agent.modal;

import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Listener;

import Agent.service.ViewerSession;

final class PasswdOkListener implements Listener {
	private PasswdConfirmDlg dialog;

	PasswdOkListener(PasswdConfirmDlg dialog) {
		this.dialog = dialog;
	}

	public final void handleEvent(Event event) {
		if (!this.dialog.fieldsFilled()) {
			MessageDialog.openInformation(this.dialog.dialogShell,
					"Information",
					this.dialog.messages.getString("S_PASSWDCONFIRM_NULL"));
			return;
		}

		if (this.dialog.submit()) {
			MessageDialog.openInformation(this.dialog.dialogShell,
					"Information",
					this.dialog.messages.getString("S_PASSWDCONFIRM_CHANGED"));
			this.dialog.dialogShell.close();
		} else {
			MessageDialog.openInformation(this.dialog.dialogShell,
					this.dialog.messages.getString("S_PASSWDCONFIRM_TITLE"),
					ViewerSession.getInstance().getCommChannel().resultMessage);
		}
	}
}
