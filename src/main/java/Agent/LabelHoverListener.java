/*
 * Gives the agent's mode label a link-style hover effect: entering it paints the text in
 * linkColor, and leaving it restores black.
 */
package Agent;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.MouseEvent;
import org.eclipse.swt.events.MouseTrackListener;

final class LabelHoverListener implements MouseTrackListener {

	private AgentCore agent;

	LabelHoverListener(AgentCore tw) {
		this.agent = tw;
	}

	/**
	 * Hovering changes nothing beyond what mouseEnter already set.
	 */
	public final void mouseHover(MouseEvent me) {
	}

	public final void mouseExit(MouseEvent me) {
		agent.modeLabel.setForeground(agent.display.getSystemColor(SWT.COLOR_BLACK));
	}

	public final void mouseEnter(MouseEvent me) {
		agent.modeLabel.setForeground(agent.linkColor);
	}
}
