package Agent.modal;

import org.eclipse.swt.graphics.Rectangle;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Listener;

/**
 * Repaints the text input dialog and positions it relative to its parent shell.
 */
final class ContentResizeListener implements Listener {
	private TextInputDialog dialog;

	ContentResizeListener(TextInputDialog dialog) {
		this.dialog = dialog;
	}

	public final void handleEvent(Event event) {
		dialog.paint();
		Rectangle bounds = dialog.parentShell.getBounds();
		dialog.dialogShell.setLocation(bounds.x + 15, bounds.y + 200);
	}
}
