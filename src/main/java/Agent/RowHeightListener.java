/*
 * Forces the height field of every event it handles to 20, giving a fixed row height.
 */
package Agent;

import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Listener;

final class RowHeightListener implements Listener {
    private AgentMain owner;

    RowHeightListener(AgentMain owner) {}

    public final void handleEvent(Event event) {
        // The same value is set whatever height the event arrived with.
        event.height = 20;
    }
}
