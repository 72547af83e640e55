/*
 * Routes SWT Selection events from the page button and three other buttons to AgentCore: the page
 * button sets state 2, and each of the others calls its own handler.
 */
package Agent;

import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Listener;

final class ButtonActionListener implements Listener {

	private AgentCore agent;

	ButtonActionListener(AgentCore tw) {
		this.agent = tw;
	}

	public final void handleEvent(Event e) {
		if (SWT.Selection == e.type) {
			if (agent.pageButton == e.widget) {
				AgentCore.setState(agent, 2);
			} else {
				if (agent.firstButton == e.widget) {
					AgentCore.onFirstButton(agent);
				} else if (agent.secondButton == e.widget) {
					AgentCore.onSecondButton(agent);
				} else if (agent.thirdButton == e.widget) {
					AgentCore.onThirdButton(agent);
				}
			}
		}
	}
}
