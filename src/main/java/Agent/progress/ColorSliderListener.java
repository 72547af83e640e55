/*
 * Turns mouse events on a ColorSlider into level changes. A press near the thumb starts a drag,
 * and a press elsewhere jumps through snapToStop. Moves during a drag follow pickStopNear, and a
 * release ends the drag; the drag flag is kept on the slider between events.
 */
package Agent.progress;

import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Listener;

final class ColorSliderListener implements Listener {
    private ColorSlider slider;

    ColorSliderListener(ColorSlider slider) {
        this.slider = slider;
    }

    public final void handleEvent(Event event) {
        int cursorX;
        int thumbCenter;

        switch (event.type) {

            case SWT.MouseUp:
                slider.dragging = false;
                return;

            case SWT.MouseMove:
                if (slider.dragging) {
                    slider.pickStopNear(event.x);
                    return;
                }
                return;

            case SWT.MouseDown:
                cursorX = event.x;
                thumbCenter = slider.thumbX + slider.thumbWidth / 2;
                int offset = Math.abs(cursorX - thumbCenter);

                // A press within 4 px of the thumb center starts a drag; with thumbX at 7 that
                // means x from 7 to 15.
                if (offset > slider.thumbWidth / 2) {
                    slider.snapToStop(event.x);
                } else {
                    slider.dragging = true;
                }
                return;

            default:
                return;
        }
    }
}
