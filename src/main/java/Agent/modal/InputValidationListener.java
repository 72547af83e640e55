package Agent.modal;

import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Listener;

/**
 * This class is a modify listener class for the favorite URL's edit box.
 * It enables the apply button when neither text is empty.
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
		// Check name and url texts.
		if (!dialog.nameText.getText ().equals("")) {
			if (!dialog.urlText.getText().equals("")) {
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
