/*
 * Calls onEnterKeyAlt when the event's character is a carriage return; any other character is left
 * alone.
 */
package Agent;

import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Listener;

final class EnterCharListenerSecond implements Listener {

	private AgentCore agent;

	EnterCharListenerSecond(AgentCore tw) {
		this.agent = tw;
	}

	public final void handleEvent(Event event) {
		switch (event.character) {
		case SWT.CR:
			AgentCore.onEnterKeyAlt(agent);
			return;
		default:
		}
	}
}
