/*
 * Paints a TriStateButton by copying one square frame from a horizontal strip at source x = state
 * * size; for example, state 2 with size 20 reads from x 40.
 */
package Agent.progress;

import org.eclipse.swt.events.PaintEvent;
import org.eclipse.swt.events.PaintListener;

final class SpriteFramePainter implements PaintListener {
    private TriStateButton button;

    SpriteFramePainter(TriStateButton button) {
        this.button = button;
    }

    public final void paintControl(PaintEvent event) {
        event.gc.drawImage(this.button.currentImage, this.button.state * this.button.size, 0, this.button.size, this.button.size, 0, 0, this.button.size, this.button.size);
    }
}
