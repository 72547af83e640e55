package Agent;

import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Listener;

final class OkListener implements Listener {
    private AgentMain owner;

    OkListener(AgentMain owner) {
        this.owner = owner;
    }

    public final void handleEvent(Event event) {
        switch(event.type) {
        case 3: // '\003'
            owner.linkLabel2.setForeground(owner.display.getSystemColor(1));
            return;

        case 4: // '\004'
            owner.linkLabel2.setForeground(owner.linkColor);
            owner.refreshRCSupportTable(1);
            return;

        case 6: // '\006'
            owner.linkLabel2.setForeground(owner.linkColor);
            return;

        case 7: // '\007'
            owner.linkLabel2.setForeground(owner.display.getSystemColor(2));
            return;

        case 5: // '\005'
        default:
            return;
        }
    }
}
