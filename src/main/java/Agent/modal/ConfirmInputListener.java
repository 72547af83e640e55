/*
 * Handles an SWT event by storing the dialog's name and URL as one comma-joined result (name "a",
 * URL "b" gives "a,b") and then disposing the dialog shell.
 */
package Agent.modal;

import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Listener;

final class ConfirmInputListener implements Listener {
	
	private InputDialog dialog;
	
	
	ConfirmInputListener(InputDialog dialog) {
		this.dialog = dialog;
	}
	public final void handleEvent(Event e){
		// If either field is empty, nothing is stored and the shell stays open.
		if (!this.dialog.nameText.getText().equals("") && !this.dialog.urlText.getText().equals("")) {
			this.dialog.result = (this.dialog.nameText.getText() + "," + this.dialog.urlText.getText());
			this.dialog.dialogShell.dispose();
		}
	}

}
