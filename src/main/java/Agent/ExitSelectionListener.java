/*
 * Gives hover feedback for requestLinkLabel. Entering the label paints it in owner.linkColor, and
 * leaving restores the system black. Hover events are ignored, and none of these callbacks
 * triggers an action beyond changing the colour.
 */
package Agent;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.MouseEvent;
import org.eclipse.swt.events.MouseTrackListener;

final class ExitSelectionListener implements MouseTrackListener {
    private AgentMain owner;

    ExitSelectionListener(AgentMain owner) {
        this.owner = owner;
    }

    public final void mouseHover(MouseEvent mouseevent) {}

    public final void mouseExit(MouseEvent mouseevent) {
        owner.requestLinkLabel.setForeground(owner.display.getSystemColor(SWT.COLOR_BLACK));
    }

    public final void mouseEnter(MouseEvent mouseevent) {
        owner.requestLinkLabel.setForeground(owner.linkColor);
    }
}
