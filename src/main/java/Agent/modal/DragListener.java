package Agent.modal;

import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Listener;

/**
 * This listener class handles the event for dialog dragging.
 */
final class DragListener implements Listener {
	
	// Holds the reference to the modal whose events are to be handled.
	private InputDialog dialog;
	
	/**
	 * Constructor.
	 * @param dialog The dialog whose events are to be handled.
	 */
	DragListener(InputDialog dialog){
		this.dialog = dialog;
	}
	
	@Override
	public void handleEvent(Event event) {
		switch(event.type){	
		case SWT.MouseDown:
			// Store last point.
			dialog.dragOffset = new Point (event.x, event.y);
			if (event.widget == dialog.titleBar.label) {
				dialog.titleBar.press(false);
			}
			break;
		case SWT.MouseUp:
			// Clear drag.
			dialog.dragOffset = null;
			if (event.widget == dialog.titleBar.label && dialog.titleBar.hitTest(event.x, event.y) == true) {
				dialog.result = null;
				dialog.dialogShell.close ();
			}
			break;
		case SWT.MouseMove:
			// Move dialog.
			if (dialog.dragOffset != null) {
				Point point = dialog.display.map (dialog.dialogShell, null, event.x, event.y);
				dialog.dialogShell.setLocation (point.x - dialog.dragOffset.x, point.y - dialog.dragOffset.y);
			}
			break;
		case SWT.MouseEnter:
			// When the mouse enters the titlebar, change to close mouseover image.
			if (event.widget == dialog.titleBar.label) {
				dialog.titleBar.setHovered();
			}
			break;
		case SWT.MouseExit:
			// When the mouse leaves the titlebar, change to normal image.
			if (event.widget == dialog.titleBar.label) {
				dialog.titleBar.setNormal();
			}
			break;
		case SWT.Resize:
			System.out.println("resize");
			break;
		default:
			break;
		}
	}
}
