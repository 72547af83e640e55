package Agent.modal;

import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Listener;

/**
 * Suppresses Escape traversal so the text input dialog is not closed by it.
 */
final class DialogCloseListener implements Listener {

	DialogCloseListener(TextInputDialog dialog) {
	}

	public final void handleEvent(Event e) {
		if (e.detail == SWT.TRAVERSE_ESCAPE) {
			e.doit = false;
		}
	}
}
