/*
 * Lets the user drag a SupportRequestDlg. Mouse down stores the press point in dialog.dragOrigin,
 * and mouse up clears it. Each move while it is set repositions requestShell.
 */
package Agent.modal;

import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Listener;

final class ReservationDragListener implements Listener {
    private SupportRequestDlg dialog;

    ReservationDragListener(SupportRequestDlg dialog) {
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
                Point cursorPos = dialog.display.map(dialog.requestShell, null, event.x, event.y);

                // The event point is mapped through requestShell to display coordinates and the
                // press offset subtracted. For example, a press at (10,5) with the cursor at
                // (300,200) puts the shell at (290,195).
                dialog.requestShell.setLocation(cursorPos.x - dialog.dragOrigin.x, cursorPos.y - dialog.dragOrigin.y);
            }
            break;
        default:
            break;
        }
    }
}
