package Agent.modal;

import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Listener;

/**
 * This class is a modify listener class for the favorite URL's edit box.
 * It stores the edit box texts in the dialog result and enables
 * the apply button when neither text is null.
 */
final class InputValidationListener implements Listener {

	// Association values.
	private InputDialog dialog = null;
	private Button apply = null;
	
	/**
	 * Constructor.
	 * @param dialog Dialog that handles events.
	 * @param button Button that handles click action.
	 */
	InputValidationListener(InputDialog dialog, Button button) {
		this.dialog = dialog;
		this.apply = button;
	}

	@Override
	public void handleEvent(Event event) {
		// Check name and url result.
		dialog.result = dialog.nameText.getText ();
		if (dialog.result != null) {
			dialog.result = dialog.urlText.getText();
			if (dialog.result != null) {
				apply.setEnabled(true);
			}
			else
			{
				apply.setEnabled(false);
			}
		}
		else
		{
			apply.setEnabled(false);
		}
	}
}
