/*
 * Paints part of the owner's shared sprite image onto a control each time that control is redrawn.
 */
package Agent;

import org.eclipse.swt.events.PaintEvent;
import org.eclipse.swt.events.PaintListener;
import org.eclipse.swt.graphics.GC;

final class ImagePainter implements PaintListener {
    private AgentMain owner;

    ImagePainter(AgentMain owner) {
        this.owner = owner;
    }

    public final void paintControl(PaintEvent paintevent) {
        GC gc = paintevent.gc;    
        // Copies the 16x16 source region starting at x=16, y=0 and stretches it to 18x18 at offset
        // (3,3).
        gc.drawImage(owner.spriteImage, 16, 0, 16, 16, 3, 3, 18, 18);
    }
}
