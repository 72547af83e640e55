/*
 * When the shell is disposed, runs the agent's cleanup and then hides the shell.
 */
package Agent;

import org.eclipse.swt.events.DisposeEvent;
import org.eclipse.swt.events.DisposeListener;

final class ShellDisposeListener implements DisposeListener {

	private AgentCore agent;

	ShellDisposeListener(AgentCore tw) {
		this.agent = tw;
	}

	public final void widgetDisposed(DisposeEvent e) {
		agent.cleanup();
		agent.shell.setVisible(false);
	}
}
