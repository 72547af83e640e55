package Agent.Comm;

/**
 * Reads the packets of the session-server connection.
 */
final class SessionThread extends Thread {

	private Session session;

	SessionThread(Session session) {
		this.session = session;
		setDaemon(true);
	}

	public final void run() {
		session.readLoop();
	}
}
