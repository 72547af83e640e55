/*
 * Lets the user drag a ReservationDialog by its canvas. Mouse down stores the press point in
 * dialog.dragOrigin, mouse up clears it, and each move while it is set repositions dialogShell.
 */
package Agent.modal;

import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Listener;

final class DragMoveListener implements Listener {
    private ReservationDialog dialog;

    DragMoveListener(ReservationDialog dialog) {
        this.dialog = dialog;
    }

    public final void handleEvent(Event event) {

        switch (event.type) {
        case SWT.MouseDown:
            dialog.dragOrigin = new Point(event.x, event.y);
            break;
        case SWT.MouseUp:
            dialog.dragOrigin = null;
            break;
        case SWT.MouseMove:
            if (dialog.dragOrigin != null) {
                Point cursorPos = dialog.display.map(dialog.dialogShell, null, event.x, event.y);

                // The event point is mapped through dialogShell to display coordinates, and the
                // press offset is subtracted so the grabbed point stays under the cursor. For
                // example, a press at (10,5) with the cursor at (300,200) puts the shell at
                // (290,195).
                dialog.dialogShell.setLocation(cursorPos.x - dialog.dragOrigin.x, cursorPos.y - dialog.dragOrigin.y);
            }
            break;
        default:
            break;
        }
    }
}
