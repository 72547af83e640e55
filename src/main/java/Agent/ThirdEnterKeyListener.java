/*
 * Calls owner.connectToRequest when the event's character is a carriage return (SWT.CR). Any other
 * character is ignored.
 */
package Agent;

import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Listener;

final class ThirdEnterKeyListener implements Listener {
    private AgentMain owner;

    ThirdEnterKeyListener(AgentMain owner) {
        this.owner = owner;
    }

    public final void handleEvent(Event event) {
        switch(event.character) {
        case SWT.CR:
            owner.connectToRequest();
            break;

        default:
            break;
        }
    }
}
