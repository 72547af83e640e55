/*
 * Mouse-listener form of the request link. Pressing turns requestLinkLabel white; releasing
 * restores owner.linkColor and then calls owner.refresh. Double clicks are ignored, and this
 * listener has no hover colouring.
 */
package Agent;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.MouseEvent;
import org.eclipse.swt.events.MouseListener;

final class LinkButtonListener implements MouseListener {
    private AgentMain owner;

    LinkButtonListener(AgentMain owner) {
        this.owner = owner;
    }

    public final void mouseUp(MouseEvent mouseevent) {       
        owner.requestLinkLabel.setForeground(owner.linkColor);
        owner.refresh();
    }

    public final void mouseDown(MouseEvent mouseevent) {
        owner.requestLinkLabel.setForeground(owner.display.getSystemColor(SWT.COLOR_WHITE));
    }

    public final void mouseDoubleClick(MouseEvent mouseevent) {}
}
