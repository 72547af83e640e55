package Agent.modal;

import org.eclipse.swt.events.PaintEvent;
import org.eclipse.swt.events.PaintListener;
import org.eclipse.swt.graphics.Rectangle;

final class ReservationPaintListener implements PaintListener {
    private SupportRequestDlg y;

    ReservationPaintListener(SupportRequestDlg y) {
        this.y = y;
    }

    public final void paintControl(PaintEvent event) {
        
        Rectangle clientRect = y.prepareImage.getBounds ();
        event.gc.drawImage (y.prepareImage, 0, 0, clientRect.width, clientRect.height, 0, 0, clientRect.width, clientRect.height);
    }
}
