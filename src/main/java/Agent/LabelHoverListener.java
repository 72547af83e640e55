package Agent;

import org.eclipse.swt.events.MouseEvent;
import org.eclipse.swt.events.MouseTrackListener;

final class LabelHoverListener implements MouseTrackListener {

	private AgentCore agent;

	LabelHoverListener(AgentCore tw) {
		this.agent = tw;
	}

	public final void mouseHover(MouseEvent me) {
	}

	public final void mouseExit(MouseEvent me) {
		agent.modeLabel.setForeground(agent.display.getSystemColor(2));
	}

	public final void mouseEnter(MouseEvent me) {
		agent.modeLabel.setForeground(agent.linkColor);
	}
}
