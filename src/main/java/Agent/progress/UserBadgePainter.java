/*
 * Paints a UserBadge as layered images. A one-pixel column of barLeft is stretched across the
 * middle of the bar, then the logo, the right piece and the two edge strips are drawn over it. The
 * optional icon and white text follow, and the button image for the current state is drawn last,
 * on top of everything.
 */
package Agent.progress;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.PaintEvent;
import org.eclipse.swt.events.PaintListener;
import org.eclipse.swt.graphics.GC;
import org.eclipse.swt.widgets.Display;

final class UserBadgePainter implements PaintListener {
    private UserBadge badge;

    UserBadgePainter(UserBadge badge) {
        this.badge = badge;
    }

    public final void paintControl(PaintEvent event) {
        GC gc;
        int width;

        gc = event.gc;
        // The width is read on every paint. For a width of 400, the middle strip starts at 13 and
        // spans 374, and the right piece is drawn at 387.
        width = badge.getSize().x;

        // Stretch the middle section of the info bar
        gc.drawImage(badge.barLeft, 0, 0, 1, 30, 13, 0, width - 26, 30);
        // Draw logo
        gc.drawImage(badge.logoImage, 7, 0);
        // Draw right section of info bar
        gc.drawImage(badge.barRight, width - 13, 0);

        // Draw edge sprite at both ends
        gc.drawImage(badge.barEdge, 0, 0, 1, 30, 0, 0, 7, 30);
        // width - 13 + 6 puts the right edge in the last 7 pixels, for example 393 to 399 when the
        // width is 400.
        gc.drawImage(badge.barEdge, 0, 0, 1, 30, width - 13 + 6, 0, 7, 30);

        gc.setForeground(Display.getCurrent().getSystemColor(SWT.COLOR_WHITE));

        if (badge.text != null) {

            gc.drawImage(badge.textIcon, 20, 2);
            // The transparent flag lets the bar images show through behind the text.
            gc.drawText(badge.text, 45, 5, true);
        }

        // Drawn at the hidden label's top-left corner, (308, 3), over all the bar layers.
        gc.drawImage(badge.currentImage, badge.infoLabel.getBounds().x,

                badge.infoLabel.getBounds().y);

    }
}
