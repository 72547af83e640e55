package Agent.modal;

import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Listener;

final class DragMoveListener implements Listener {
    private ReservationDialog y;

    DragMoveListener(ReservationDialog y) {
        this.y = y;
    }

    public final void handleEvent(Event event) {

        switch (event.type) {
        case SWT.MouseDown:
            y.dragOrigin = new Point(event.x, event.y);
            break;
        case SWT.MouseUp:
            y.dragOrigin = null;
            break;
        case SWT.MouseMove:
            if (y.dragOrigin != null) {
                Point cursorPos = y.display.map(y.dialogShell, null, event.x, event.y);

                y.dialogShell.setLocation(cursorPos.x - y.dragOrigin.x, cursorPos.y - y.dragOrigin.y);
            }
            break;
        default:
            break;
        }
    }
}
