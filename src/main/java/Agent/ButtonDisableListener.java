/*
 * Marks the agent busy and disables its submit button before calling submit, whatever the event
 * type.
 */
package Agent;

import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Listener;

final class ButtonDisableListener implements Listener {

	private AgentCore agent;

	ButtonDisableListener(AgentCore tw) {
		this.agent = tw;
	}

	public final void handleEvent(Event e) {
		AgentCore.setBusy(agent, true);
		agent.submitButton.setEnabled(false);
		agent.submit();
	}
}
