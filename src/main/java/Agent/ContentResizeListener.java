/*
 * Clears the owner's clickReady flag whenever the mouse moves over the control this listener is
 * attached to.
 */
package Agent;

import org.eclipse.swt.events.MouseEvent;
import org.eclipse.swt.events.MouseMoveListener;

final class ContentResizeListener implements MouseMoveListener {
    private AgentMain owner;

    ContentResizeListener(AgentMain owner) {        
        this.owner = owner;
    }

    /**
     * Any pointer movement cancels a pending click state, so a later handler checking clickReady
     * sees false.
     */
    public final void mouseMove(MouseEvent mouseevent) {
        owner.clickReady = false;
    }
}
