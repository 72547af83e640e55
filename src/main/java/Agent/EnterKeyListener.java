package Agent;

import org.eclipse.swt.events.KeyEvent;
import org.eclipse.swt.events.KeyListener;

final class EnterKeyListener implements KeyListener {

	private AgentCore agent;

	EnterKeyListener(AgentCore tw) {
		this.agent = tw;
	}

	public final void keyReleased(KeyEvent key) {
		if (key.keyCode == 13) {
			agent.search(1);
		}
	}

	public final void keyPressed(KeyEvent key) {
	}
}
