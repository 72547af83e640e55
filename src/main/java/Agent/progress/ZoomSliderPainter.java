/*
 * Paints a ZoomSlider: a horizontal line, five tick marks below it at the step positions, and the
 * thumb image at the slider's current thumbX.
 */
package Agent.progress;

import org.eclipse.swt.events.PaintEvent;
import org.eclipse.swt.events.PaintListener;
import org.eclipse.swt.graphics.GC;

final class ZoomSliderPainter implements PaintListener {
    private ZoomSlider slider;

    ZoomSliderPainter(ZoomSlider slider) {
        this.slider = slider;
    }

    public final void paintControl(PaintEvent event) {

        GC gc = event.gc;

        // The line runs from 40 to 152 at y = 12.
        gc.drawLine(slider.trackStartX, 12, slider.trackStartX + slider.trackLength, 12);

        // The first tick is shifted 2 px right, to 42, and the last 2 px left, to 150, so both
        // stay inside the line's ends.
        gc.drawLine(slider.trackStartX + 0 + 2, 30, slider.trackStartX + 0 + 2, 33);

        gc.drawLine(slider.trackStartX + slider.stepSize, 30, slider.trackStartX + slider.stepSize, 33);

        gc.drawLine(slider.trackStartX + slider.stepSize * 2, 30, slider.trackStartX + slider.stepSize * 2, 33);

        gc.drawLine(slider.trackStartX + slider.stepSize * 3, 30, slider.trackStartX + slider.stepSize * 3, 33);

        gc.drawLine(slider.trackStartX + slider.stepSize * 4 - 2, 30, slider.trackStartX + slider.stepSize * 4 - 2, 33);

        // The thumb is drawn last, at y = 5, over the line; for the value 50 it spans x 93 to 101,
        // around the tick at 96.
        gc.drawImage(slider.thumbImage, 0, 0, slider.thumbWidth, slider.thumbHeight, slider.thumbX, 5, slider.thumbWidth, slider.thumbHeight);
    }
}
