package Agent.modal;

import org.eclipse.swt.events.PaintEvent;
import org.eclipse.swt.events.PaintListener;
import org.eclipse.swt.graphics.Rectangle;

final class ImagePaintListener implements PaintListener {
    private ReservationDialog y;

    ImagePaintListener(ReservationDialog y) {
        this.y = y;
    }

    public final void paintControl(PaintEvent event) {
        
        Rectangle clientRect = y.bannerImage.getBounds();
        event.gc.drawImage(y.bannerImage, 0, 0, clientRect.width, clientRect.height, 0, 0, clientRect.width, clientRect.height);
    }
}
