/*
 * Clears the session and passes agent.loggedOut to afterLogout; when autoLogout is set, it also
 * returns to the login view and shows a message.
 */
package Agent;

final class LogoutTask implements Runnable {

	private boolean autoLogout;

	private AgentCore agent;

	LogoutTask(AgentCore tw, boolean autoLogout) {
		this.agent = tw;
		this.autoLogout = autoLogout;
	}

	public final void run() {
		agent.clearSession();
		AgentCore.afterLogout(agent, agent.loggedOut);
		if (autoLogout) {
			agent.showLoginView();
			AgentCore.showMessage(agent, "Auto Logout", agent.messages
					.get("S_MSG_AUTOLOGOUT"), 460, 150);
		}

	}
}
