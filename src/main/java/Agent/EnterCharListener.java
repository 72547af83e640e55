/*
 * Calls onEnterKey when the event's character is a carriage return and ignores every other
 * character.
 */
package Agent;

import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Listener;

final class EnterCharListener implements Listener {

	private AgentCore agent;

	EnterCharListener(AgentCore tw) {
		this.agent = tw;
	}

	public final void handleEvent(Event e) {
		switch (e.character) {
		case SWT.CR:
			AgentCore.onEnterKey(agent);
			return;
		default:
		}
	}
}
