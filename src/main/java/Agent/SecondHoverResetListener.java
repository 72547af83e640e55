/*
 * Clears the owner's clickReady flag on each mouse move over the control it is attached to.
 */
package Agent;

import org.eclipse.swt.events.MouseEvent;
import org.eclipse.swt.events.MouseMoveListener;

final class SecondHoverResetListener implements MouseMoveListener {
    private AgentMain owner;  

    SecondHoverResetListener(AgentMain owner) {
        this.owner = owner;
    }

    public final void mouseMove(MouseEvent mouseevent) {
        owner.clickReady = false;
    }
}
