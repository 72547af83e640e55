/*
 * Forwards only mouse presses to snapToPosition; move and release events reach this listener but
 * fall into the default branch, so the thumb never drags.
 */
package Agent.progress;

import org.eclipse.swt.SWT;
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

            case SWT.MouseDown:
                slider.snapToPosition(event.x);
        }
    }
}
