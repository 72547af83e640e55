package Agent.modal;

import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Listener;

/**
 * Vetoes only Escape traversal; every other traversal proceeds.
 */
final class TraverseFilterListener implements Listener{
	private InputDialog dialog;

	TraverseFilterListener(InputDialog dialog) {
	}
	public final void handleEvent(Event e) {
		// Suppresses Escape traversal so the dialog is not closed by it.
		if (e.detail == SWT.TRAVERSE_ESCAPE) {
			e.doit = false;
		}
	}

}
