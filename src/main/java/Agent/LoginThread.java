/*
 * Logs the agent in off the UI thread, storing the dispatcher's loginAgent result in
 * agent.loggedIn before running the callback on the display thread.
 */
package Agent;

import Agent.service.ViewerSession;

final class LoginThread extends Thread {

	private String host;

	private String port;

	private String id;

	private String password;

	private Runnable runnable;

	private AgentCore agent;

	LoginThread(AgentCore tw, String host, String port, String id, String password,
			Runnable runnable) {
		super();
		this.agent = tw;
		this.host = host;
		this.port = port;
		this.id = id;
		this.password = password;
		this.runnable = runnable;
	}

	public final void run() {
		agent.loggedIn = ViewerSession
				.getInstance()
				.getDispatcher()
				.loginAgent(this.host, this.port, this.id, this.password, agent.ssl);
		// syncExec waits until the callback finishes, so the callback reads the updated loggedIn.
		agent.display.syncExec(this.runnable);
	}
}
