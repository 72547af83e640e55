package Agent.modal;

import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Listener;

final class RelocateOnResizeListener implements Listener {
    private ReservationDialog y;

    RelocateOnResizeListener(ReservationDialog y) {
        this.y = y;
    }

    public final void handleEvent(Event event) {
        
        y.paintBuffer ();
    }
}
