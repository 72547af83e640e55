package Agent.progress;

import org.eclipse.swt.events.PaintEvent;
import org.eclipse.swt.events.PaintListener;
import org.eclipse.swt.graphics.GC;

final class SpriteFramePainter implements PaintListener {
    private TriStateButton sheet;

    SpriteFramePainter(TriStateButton sheet) {
        this.sheet = sheet;
    }

    public final void paintControl(PaintEvent event) {
        GC gc;
        (gc = event.gc).drawImage(this.sheet.currentImage, this.sheet.state * this.sheet.size, 0, this.sheet.size, this.sheet.size, 0, 0, this.sheet.size, this.sheet.size);
    }
}
