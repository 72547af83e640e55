/*
 * Paints SupportRequestDlg's prepareImage at its natural size at the control's top-left on each
 * paint event, so prepareImage must stay non-null and undisposed while the control can repaint.
 */
package Agent.modal;

import org.eclipse.swt.events.PaintEvent;
import org.eclipse.swt.events.PaintListener;
import org.eclipse.swt.graphics.Rectangle;

final class ReservationPaintListener implements PaintListener {
    private SupportRequestDlg dialog;

    ReservationPaintListener(SupportRequestDlg dialog) {
        this.dialog = dialog;
    }

    public final void paintControl(PaintEvent event) {
        
        Rectangle clientRect = dialog.prepareImage.getBounds ();
        event.gc.drawImage (dialog.prepareImage, 0, 0, clientRect.width, clientRect.height, 0, 0, clientRect.width, clientRect.height);
    }
}
