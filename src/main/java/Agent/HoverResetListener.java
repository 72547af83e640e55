/*
 * Clears the owner's clickReady flag on every mouse move over the control this listener watches.
 */
package Agent;

import org.eclipse.swt.events.MouseEvent;
import org.eclipse.swt.events.MouseMoveListener;

final class HoverResetListener implements MouseMoveListener {
    private AgentMain owner;

    HoverResetListener(AgentMain owner) {
        this.owner = owner;
    }

    public final void mouseMove(MouseEvent mouseevent) {
        owner.clickReady = false;
    }
}
