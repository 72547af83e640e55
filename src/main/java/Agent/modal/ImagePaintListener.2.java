package Agent.modal;

import org.eclipse.swt.events.PaintEvent;
import org.eclipse.swt.events.PaintListener;
import org.eclipse.swt.graphics.Rectangle;

/**
 * Image re-drawer
 */
final class ImagePaintListener implements PaintListener
{
    private ReservationDialog owner;
    
    ImagePaintListener(ReservationDialog dialog)
    {
        this.owner = dialog;
    }

    
    public final void paintControl(PaintEvent arg0)
    {
        Rectangle img_bound = owner.bannerImage.getBounds();
        arg0.gc.drawImage(owner.bannerImage, 0, 0, img_bound.width, img_bound.height, 0, 0, img_bound.width, img_bound.height);
    }
}
