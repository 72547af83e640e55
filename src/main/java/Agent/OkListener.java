/*
 * Gives reservationLinkLabel link behaviour. The label is white while pressed, owner.linkColor on
 * hover and after release, and black once the pointer leaves. Releasing also reloads the
 * reservation table from page 1 through refreshRCSupportTable, and mouse moves and other event
 * types return without effect.
 */
package Agent;

import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Listener;

final class OkListener implements Listener {
    private AgentMain owner;

    OkListener(AgentMain owner) {
        this.owner = owner;
    }

    public final void handleEvent(Event event) {
        switch(event.type) {
        case SWT.MouseDown:
            owner.reservationLinkLabel.setForeground(owner.display.getSystemColor(SWT.COLOR_WHITE));
            return;

        case SWT.MouseUp:
            owner.reservationLinkLabel.setForeground(owner.linkColor);
            owner.refreshRCSupportTable(1);
            return;

        case SWT.MouseEnter:
            owner.reservationLinkLabel.setForeground(owner.linkColor);
            return;

        case SWT.MouseExit:
            owner.reservationLinkLabel.setForeground(owner.display.getSystemColor(SWT.COLOR_BLACK));
            return;

        case SWT.MouseMove:
        default:
            return;
        }
    }
}
