package Agent.modal;

final class PasswdCloseTask implements Runnable {
	private PasswdConfirmDlg dialog;

	PasswdCloseTask(PasswdConfirmDlg dialog) {
		this.dialog = dialog;
	}

	public final void run() {
		try {
			this.dialog.dialogShell.close();
		} catch (Exception e) {
		}
	}
}
