/*
 * Saves the edits made in a UserInfoDialog when its apply button is pressed. It copies the
 * dialog's text fields into an array and sends it through the session dispatcher. It then reads a
 * return code from the reply; on success it updates the comm channel's user name and disposes the
 * dialog shell, which ends the dialog's event loop.
 */
package Agent.modal;

import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;

import Agent.Comm.CommConstants;
import Agent.service.ViewerSession;

final class ApplyListener implements SelectionListener {

	private UserInfoDialog dialog;

	ApplyListener(UserInfoDialog dialog) {
		this.dialog = dialog;
	}

	public final void widgetSelected(SelectionEvent arg0) {

		String[] changedStr = new String[7];
		// Only fields 1 to 5 are copied into the matching slots, so the read-only ID in field 0 is
		// never sent and changedStr[0] stays null.
		changedStr[1] = dialog.fields[1].getText();
		changedStr[2] = dialog.fields[2].getText();
		changedStr[3] = dialog.fields[3].getText();
		changedStr[4] = dialog.fields[4].getText();
		changedStr[5] = dialog.fields[5].getText();

		// 비밀번호의 변경이 있는가 조사한다.
		if (dialog.pwdChanged) {
			changedStr[6] = null;
			dialog.pwdChanged = false;
		}

		String result = ViewerSession.getInstance().getDispatcher().saveUserInfo(changedStr);
		// Takes the three characters that start eight past the "RETCODE" marker, so a reply
		// containing "RETCODE=abc" yields "abc".
		String retCode = result.substring(result.indexOf("RETCODE") + 8, result.indexOf("RETCODE") + 11);

		if (retCode.equals(CommConstants.SUCCESS_CODE)) {
			MessageDialog.openInformation(dialog.dialogShell, "", dialog.lang.getString("IDS_INFO_USERINFO_SAVE"));
			
			
			ViewerSession.getInstance().getCommChannel().userName=changedStr[1]+changedStr[2];
			dialog.dialogShell.dispose();
		} else
			MessageDialog.openInformation(dialog.dialogShell, "", dialog.lang.getString("IDS_WARNING_USERINFO_SAVEERROR"));
	}

	public final void widgetDefaultSelected(SelectionEvent arg0) {

	}
}
