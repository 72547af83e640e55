package Agent.modal;

import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Listener;

/**
 * Cancel button of the text input dialog.
 */
final class SecondButtonListener implements Listener {
	private TextInputDialog dialog;

	SecondButtonListener(TextInputDialog dialog) {
		this.dialog = dialog;
	}

	public final void handleEvent(Event e) {
		dialog.result = null;
		dialog.dialogShell.dispose();
	}
}
