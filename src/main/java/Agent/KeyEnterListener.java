/*
 * Runs agent.search(1) when either the main or the keypad Enter key is released; key presses do
 * nothing.
 */
package Agent;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.KeyEvent;
import org.eclipse.swt.events.KeyListener;

final class KeyEnterListener implements KeyListener {

	private AgentCore agent;

	KeyEnterListener(AgentCore tw) {
		this.agent = tw;
	}

	public final void keyReleased(KeyEvent key) {
		if ((key.keyCode == SWT.CR) || (key.keyCode == SWT.KEYPAD_CR)) {
			agent.search(1);
		}
	}

	public final void keyPressed(KeyEvent key) {
	}
}
