package Agent.Comm;

/**
 * Watcher thread of a session (nothing starts it).
 */
final class MonitorThread extends Thread {

	private Session session;

	MonitorThread(Session session) {
		this.session = session;
	}

	public final void run() {
	}
}
