package Agent.progress;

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

            case 4:
                slider.dragging = false;
                return;

            case 5:
                if (slider.dragging) {
                    slider.pickStopNear(event.x);
                    return;
                }
                return;

            case 3:
                cursorX = event.x;
                thumbCenter = slider.thumbX + slider.thumbWidth / 2;
                int offset = Math.abs(cursorX - thumbCenter);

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
