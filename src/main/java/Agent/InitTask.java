/*
 * Clears the session channel's codeG, then runs agent initialization, keeping agent.ready false
 * until initialize returns; if it throws, ready stays false.
 */
package Agent;

import Agent.service.ViewerSession;

final class InitTask implements Runnable {

	private AgentCore agent;

	InitTask(AgentCore tw) {
		this.agent = tw;
	}

	public final void run() {
		try {
			agent.ready = false;
			ViewerSession
					.getInstance()
					.getCommChannel().codeG = "";
			agent.initialize();
			agent.ready = true;
		} catch (Exception e) {
		}
	}

}
