/*
 * Paints a ColorSlider from its shared fields in this order: the level's track image, then the
 * thumb, then the current level's label, so each part draws over the ones before it.
 */
package Agent.progress;

import org.eclipse.swt.events.PaintEvent;
import org.eclipse.swt.events.PaintListener;
import org.eclipse.swt.graphics.GC;
import org.eclipse.swt.graphics.Point;

final class ColorSliderPainter implements PaintListener {
    private ColorSlider slider;

    ColorSliderPainter(ColorSlider slider) {
        this.slider = slider;
    }

    public final void paintControl(PaintEvent event) {
        GC gc = event.gc;
        Point extent;
        Point size;

        // Copies the top-left 187x15 of the level image onto the track at (7, 5).
        gc.drawImage(slider.currentImage, 0, 0, slider.trackWidth, slider.trackHeight,
                slider.trackX, slider.trackY, slider.trackWidth, slider.trackHeight);

        // The label position is recomputed only after a level change, using this GC to measure the
        // text. For a control 200 wide and a label 60 wide, x = (200 - 60) / 2 - 10 = 60 and y =
        // 25.
        if (slider.needsRepaint) {
            slider.needsRepaint = false;
            extent = gc.stringExtent(slider.levelLabels[slider.selectedLevel]);
            size = slider.getSize();

            slider.labelX = (size.x - extent.x) / 2 - 10;

            slider.labelY = slider.trackHeight + 10;
        }

        gc.drawImage(slider.sliderBarImage, 0, 0, slider.thumbWidth, slider.thumbHeight,
                slider.thumbX, slider.thumbY, slider.thumbWidth, slider.thumbHeight);

        gc.setForeground(slider.labelColor);

        gc.drawString(slider.levelLabels[slider.selectedLevel], slider.labelX, slider.labelY);


    }
}
