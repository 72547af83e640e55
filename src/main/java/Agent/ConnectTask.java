/*
 * Runnable that calls connectWith with the agent's current loggedIn flag.
 */
package Agent;

final class ConnectTask implements Runnable {

	private AgentCore agent;

	ConnectTask(AgentCore tw) {
		this.agent = tw;
	}

	public final void run() {
		AgentCore.connectWith(agent, agent.loggedIn);
	}
}
