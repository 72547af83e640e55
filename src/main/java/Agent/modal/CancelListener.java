/*
 * Closes the dialog's shell on a normal selection of the control it is attached to.
 */
package Agent.modal;

import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;

final class CancelListener implements SelectionListener {

	 private UserInfoDialog dialog;
	
	CancelListener(UserInfoDialog dialog) {
		this.dialog=dialog;
	}

	
	public final void widgetSelected(SelectionEvent e) {
		// Only widgetSelected closes; the default-selection callback is left empty.
		dialog.dialogShell.close();
		
		
	}

	public final void widgetDefaultSelected(SelectionEvent arg0) {
		
	}

}
