/*
 * Lets the dialog shell be dragged with the mouse and updates the system-button label's pressed,
 * hovered and normal states.
 */
package Agent.modal;

import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Listener;

final class DialogDragHandler implements Listener {
	private UserInfoDialog dialog;

	DialogDragHandler(UserInfoDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public final void handleEvent(Event event) {
		switch (event.type) {
		case SWT.MouseDown:
			// Keeps the press offset inside the shell so later moves trail the cursor by it.
			dialog.dragStart = new Point(event.x, event.y);
			if (event.widget == dialog.sysButtons.label)
				dialog.sysButtons.press(false);
			break;
		case SWT.MouseUp:
			dialog.dragStart = null;
			// dragStart is cleared first, so a release always ends the drag. The shell closes only
			// when the label gets the release and hitTest accepts the point.
			if (!(event.widget == dialog.sysButtons.label && dialog.sysButtons.hitTest(event.x, event.y)))
				break;
			dialog.dialogShell.close();
			break;
		case SWT.MouseMove:
			if (dialog.dragStart != null) {
				// Maps the cursor to display coordinates. For example, a cursor at 500,300 with
				// dragStart 20,10 puts the shell at 480,290.
				var point = dialog.display.map(dialog.dialogShell, null, event.x, event.y);
				dialog.dialogShell.setLocation(point.x - dialog.dragStart.x, point.y - dialog.dragStart.y);
			}
		case SWT.MouseExit:
			if (event.widget == dialog.sysButtons.label) {
				dialog.sysButtons.setNormal();
				return;
			}
			break;
		case SWT.MouseEnter:
			if (event.widget == dialog.sysButtons.label)
				dialog.sysButtons.setHovered();
			break;
		default:
			break;
		}
	}
}
