package Agent.progress;

import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Listener;

final class ZoomSliderListener implements Listener {
    private ZoomSlider slider;

    ZoomSliderListener(ZoomSlider slider) {
        this.slider = slider;
    }

    public final void handleEvent(Event event) {
        switch (event.type) {
            default:
                break;

            case 3:
                slider.snapToPosition(event.x);
        }
    }
}
