package Agent.modal;

import org.eclipse.swt.graphics.Rectangle;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Listener;

/**
 * This class implements the composite resize listener for the dialog. 
 * The class repaints the dialog and positions it relative to its parent shell.
 */
final class DialogPositionListener implements Listener {
	
	/** The owner of this listener. */
	private InputDialog dialog = null;
	
	/**
	 * Constructor.
	 * @param dialog Input dialog.
	 */
	DialogPositionListener(InputDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void handleEvent(Event event) {
		// Paint.
		dialog.paint ();

		// Set position.
		Rectangle bounds = dialog.parentShell.getBounds();
		dialog.dialogShell.setLocation(bounds.x + 15, bounds.y + 200);
	}
}
