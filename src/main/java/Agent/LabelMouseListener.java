/*
 * Makes the mode label act as a clickable link: pressing turns its text white, and releasing
 * restores linkColor and calls AgentCore.setMode with 1.
 */
package Agent;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.MouseEvent;
import org.eclipse.swt.events.MouseListener;

final class LabelMouseListener implements MouseListener {

	private AgentCore agent;

	LabelMouseListener(AgentCore tw) {
		this.agent = tw;
	}

	public final void mouseUp(MouseEvent me) {
		agent.modeLabel.setForeground(agent.linkColor);
		AgentCore.setMode(agent, 1);
	}

	/**
	 * White gives visible pressed feedback until mouseUp.
	 */
	public final void mouseDown(MouseEvent me) {
		agent.modeLabel.setForeground(agent.display.getSystemColor(SWT.COLOR_WHITE));
	}

	public final void mouseDoubleClick(MouseEvent me) {
	}
}
