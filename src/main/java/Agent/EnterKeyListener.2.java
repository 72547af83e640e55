package Agent;

import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Listener;

final class EnterKeyListener implements Listener {
    private AgentMain owner;

    EnterKeyListener(AgentMain owner) {
        this.owner = owner;
    }

    public final void handleEvent(Event event) {
        switch(event.character) {
        case 13: // '\r'
            owner.connectTo2();
            break;

        default:
            break;
        }
    }
}
