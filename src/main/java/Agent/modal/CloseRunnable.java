package Agent.modal;

final class CloseRunnable implements Runnable {
	private PasswdConfirmDlg dialog;

	CloseRunnable(PasswdConfirmDlg dialog) {
		this.dialog = dialog;
	}

	public final void run() {
		try {
			this.dialog.dialogShell.close();
		} catch (Exception e) {
		}
	}
}
