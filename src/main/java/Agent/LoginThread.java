package Agent;

import Agent.service.ViewerSession;

final class LoginThread extends Thread {

	private String id;

	private String password;

	private String address;

	private String extraInfo;

	private Runnable runnable;

	private AgentCore agent;

	LoginThread(AgentCore tw, String id, String password, String address, String extraInfo,
			Runnable runnable) {
		super();
		this.agent = tw;
		this.id = id;
		this.password = password;
		this.address = address;
		this.extraInfo = extraInfo;
		this.runnable = runnable;
	}

	public final void run() {
		agent.loggedIn = ViewerSession
				.getInstance()
				.getDispatcher()
				.loginAgent(this.id, this.password, this.address, this.extraInfo, agent.loginContext);
		boolean done = agent.loggedIn;
		agent.display.syncExec(this.runnable);
	}
}
