/*
 * Calls owner.userTerm when the event's character is a carriage return (SWT.CR). Every other
 * character returns without effect, so only Enter triggers it.
 */
package Agent;

import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Listener;

final class SecondEnterKeyListener implements Listener {
    private AgentMain owner;

    SecondEnterKeyListener(AgentMain owner) {
        this.owner = owner;
    }

    public final void handleEvent(Event event) {
        switch(event.character) {
        case SWT.CR:
            owner.userTerm();
            break;

        default:
            return;
        }
    }
}
