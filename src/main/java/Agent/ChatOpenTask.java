/*
 * Runnable run on the UI thread that opens chat for the given guid, flagged as requested, only
 * while no chat process exists.
 */
package Agent;

final class ChatOpenTask implements Runnable {

	private String guid;

	private ViewerOutputReader reader;

	ChatOpenTask(ViewerOutputReader reader, String guid) {
		this.reader = reader;
		this.guid = guid;
	}

	public final void run() {
		if (reader.agent.chatProcess == null) {
			reader.agent.chatRequested = true;
			reader.agent.openChat(guid, true);
		}
	}
}
