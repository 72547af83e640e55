/*
 * Mouse down shows the mode button pressed; mouse up restores it and sets mode 1, wherever the
 * pointer is released.
 */
package Agent;

import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Listener;

final class CloseButtonListener implements Listener {

	private AgentCore agent;

	CloseButtonListener(AgentCore tw) {
		this.agent = tw;
	}

	public final void handleEvent(Event e) {
		switch (e.type) {
		case SWT.MouseDown:
			agent.modeButton.showDown(false);
			return;
		case SWT.MouseUp:
			agent.modeButton.showNormal();
			AgentCore.setMode(agent, 1);
		default:
		}
	}
}
