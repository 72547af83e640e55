package Agent.modal;

import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Listener;

/**
 * Repaints the browser container when its composite is resized.
 */
final class BrowserResizeListener implements Listener {
	private BrowserContainer container;

	BrowserResizeListener(BrowserContainer container) {
		this.container = container;
	}

	public final void handleEvent(Event event) {
		container.paint();
	}
}
