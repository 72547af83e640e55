/*
 * Forces the height field of each event it handles to 20, fixing the row height.
 */
package Agent;

import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Listener;

final class SecondRowHeightListener implements Listener {
    private AgentMain owner;

    SecondRowHeightListener(AgentMain owner) {}

    public final void handleEvent(Event event) {
        event.height = 20;
    }
}
