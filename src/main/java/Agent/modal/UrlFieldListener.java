package Agent.modal;

import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Listener;

/**
 * Modify listener of the text input dialog: enables the OK button when neither text is empty.
 */
final class UrlFieldListener implements Listener {
	private TextInputDialog dialog;
	private Button okButton;

	UrlFieldListener(TextInputDialog dialog, Button okButton) {
		this.dialog = dialog;
		this.okButton = okButton;
	}

	public final void handleEvent(Event e) {
		okButton.setEnabled(!dialog.titleText.getText().equals("") && !dialog.urlText.getText().equals(""));
	}
}
