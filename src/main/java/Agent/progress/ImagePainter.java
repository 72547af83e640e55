/*
 * Draws one square frame of the owner's image strip, choosing the frame from the owner's state.
 */
package Agent.progress;

import org.eclipse.swt.events.PaintEvent;
import org.eclipse.swt.events.PaintListener;
import org.eclipse.swt.graphics.GC;

final class ImagePainter implements PaintListener
{

    private AgentSupport owner;
    
    ImagePainter(AgentSupport p) {
        this.owner = p;
    }
    
    public final void paintControl(PaintEvent e) {
        GC gc = e.gc;
        // Frame n starts at x = n * imageWidth, so state 2 with width 16 copies from x = 32.
        gc.drawImage(this.owner.image, this.owner.state * this.owner.imageWidth, 0, this.owner.imageWidth, this.owner.imageWidth, 0, 0, this.owner.imageWidth, this.owner.imageWidth);
    }
}
