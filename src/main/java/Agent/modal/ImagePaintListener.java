/*
 * Paints the ReservationDialog banner image on each paint event of the control it is attached to.
 * The whole image is copied at its natural size to the top-left corner, so the control clips
 * anything larger.
 */
package Agent.modal;

import org.eclipse.swt.events.PaintEvent;
import org.eclipse.swt.events.PaintListener;
import org.eclipse.swt.graphics.Rectangle;

final class ImagePaintListener implements PaintListener {
    private ReservationDialog dialog;

    ImagePaintListener(ReservationDialog dialog) {
        this.dialog = dialog;
    }

    public final void paintControl(PaintEvent event) {
        
        Rectangle clientRect = dialog.bannerImage.getBounds();
        event.gc.drawImage(dialog.bannerImage, 0, 0, clientRect.width, clientRect.height, 0, 0, clientRect.width, clientRect.height);
    }
}
