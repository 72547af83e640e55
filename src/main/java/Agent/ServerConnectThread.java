/*
 * Logs out on a background thread, keeps the dispatcher's result in agent.loggedOut, clears
 * loggedIn, then runs the callback synchronously on the display thread.
 */
package Agent;

import Agent.service.ViewerSession;

final class ServerConnectThread extends Thread {

	private Runnable runnable;

	private AgentCore agent;

	ServerConnectThread(AgentCore tw, Runnable runnable) {
		super();
		this.agent = tw;
		this.runnable = runnable;
	}

	public final void run() {
		agent.loggedOut = ViewerSession.getInstance().getDispatcher().logout();
		agent.loggedIn = false;
		agent.display.syncExec(this.runnable);
	}
}
