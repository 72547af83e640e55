/*
 * Serves two roles picked by the constructor used: for an AgentCore, releasing Enter calls
 * search(1); for an AgentMain, a typed carriage return calls connectToRoom.
 */
package Agent;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.KeyEvent;
import org.eclipse.swt.events.KeyListener;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Listener;

final class EnterKeyListener implements KeyListener, Listener {

	private AgentCore agent;
	private AgentMain owner;

	EnterKeyListener(AgentCore tw) {
		this.agent = tw;
	}

	EnterKeyListener(AgentMain owner) {
		this.owner = owner;
	}

	public final void keyReleased(KeyEvent key) {
		// Each constructor sets only one field, so this null check turns the key path off for the
		// AgentMain variant.
		if (agent != null && key.keyCode == SWT.CR) {
			agent.search(1);
		}
	}

	public final void keyPressed(KeyEvent key) {
	}

	public final void handleEvent(Event event) {
		if (owner == null) return;
		switch(event.character) {
		case SWT.CR:
			owner.connectToRoom();
			break;

		default:
			break;
		}
	}
}
