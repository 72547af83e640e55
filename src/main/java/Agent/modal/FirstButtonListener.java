package Agent.modal;

import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Listener;

/**
 * OK button of the text input dialog: stores "title,url" and closes.
 */
final class FirstButtonListener implements Listener {
	private TextInputDialog dialog;

	FirstButtonListener(TextInputDialog dialog) {
		this.dialog = dialog;
	}

	public final void handleEvent(Event e) {
		if (!dialog.titleText.getText().equals("") && !dialog.urlText.getText().equals("")) {
			dialog.result = dialog.titleText.getText() + "," + dialog.urlText.getText();
			dialog.dialogShell.dispose();
		}
	}
}
