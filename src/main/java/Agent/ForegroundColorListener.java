/*
 * Makes requestLinkLabel behave like a link. It turns white while pressed, and on release it
 * returns to owner.linkColor and then calls owner.refresh. It shows linkColor while the pointer is
 * over it and black after the pointer leaves. Mouse moves and any other event type return without
 * effect.
 */
package Agent;

import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Listener;

final class ForegroundColorListener implements Listener {
    private AgentMain owner;

    ForegroundColorListener(AgentMain owner) {
        this.owner = owner;
    }

    public final void handleEvent(Event event) {
        switch(event.type) {
        case SWT.MouseDown:
            owner.requestLinkLabel.setForeground(owner.display.getSystemColor(SWT.COLOR_WHITE));
            return;

        case SWT.MouseUp:
            owner.requestLinkLabel.setForeground(owner.linkColor);
            owner.refresh();
            return;

        case SWT.MouseEnter:
            owner.requestLinkLabel.setForeground(owner.linkColor);
            return;

        case SWT.MouseExit:
            owner.requestLinkLabel.setForeground(owner.display.getSystemColor(SWT.COLOR_BLACK));
            return;

        case SWT.MouseMove:
        default:
            return;
        }
    }
}
