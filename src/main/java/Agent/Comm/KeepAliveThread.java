package Agent.Comm;

/**
 * Sends a keep-alive packet to the session server every 30 seconds.
 */
final class KeepAliveThread extends Thread {

	private static final long INTERVAL = 30000L;

	private Session session;

	KeepAliveThread(Session session) {
		this.session = session;
		setDaemon(true);
	}

	public final void run() {
		try {
			while (session.running) {
				Thread.sleep(INTERVAL);
				session.sendKeepAlive();
			}
		} catch (InterruptedException ex) {
			System.out.println("KeepAliveThread interrupted");
		}
	}
}
