package Agent.service;

import Agent.AgentCore;
import Agent.Comm.AgentWebClient;
import Agent.Comm.Session;
import Agent.Comm.SessionData;

import java.io.OutputStream;

/**
 * The process-wide service locator: the main controller, the web client, the login state
 * and the live session-server connection.
 */
public final class ViewerSession {

	// 0 on Windows, otherwise Mac
	public static int mode = System.getProperty("os.name", "").toLowerCase().startsWith("windows") ? 0 : 1;

	// true once a controller is registered
	public static boolean running = false;

	// the server's "agent_forced_kill" setting
	public static int agentForcedKill = 0;

	// stream to the child program: the chat if it runs, else the viewer
	public static OutputStream output;

	// session-share port value of a viewer share
	public static final int viewerSharePort = 1;

	private static ViewerSession instance = new ViewerSession();

	private static Session session;

	private SessionData commChannel = new SessionData();

	private AgentWebClient dispatcher;

	private AgentCore controller;

	private ViewerSession() {
		dispatcher = new AgentWebClient();
		dispatcher.setSession(getCommChannel());
	}

	public static ViewerSession getInstance() {
		return instance;
	}

	public AgentWebClient getDispatcher() {
		return dispatcher;
	}

	public SessionData getCommChannel() {
		return commChannel;
	}

	public AgentCore getController() {
		return controller;
	}

	public void setController(AgentCore c) {
		controller = c;
		running = true;
	}

	public void notifyController(int page) {
		AgentCore.setState(controller, page);
	}

	public static void registerSession(Session s) {
		session = s;
	}

	public Session getSession() {
		return session;
	}
}
