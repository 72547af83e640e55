/*
 * Keeps an OK button enabled only while both the name field and the URL field of the owning
 * InputDialog contain text, re-checking on every event it receives.
 */
package Agent.modal;

import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Listener;

final class ButtonEnablerListener implements Listener {
	
	private Button enableButton;
	private InputDialog dialog;
	
	ButtonEnablerListener(InputDialog dialog, Button okBtn) {
		this.dialog = dialog;
		this.enableButton = okBtn;
	}
	
	public final void handleEvent(Event e){
		// Only an exactly empty string counts as empty, so a field holding just spaces still
		// enables the button.
		if (!this.dialog.nameText.getText().equals("") &&
			!this.dialog.urlText.getText().equals("")) {
			this.enableButton.setEnabled(true);
		} else {
			this.enableButton.setEnabled(false);
		}
	}

}
