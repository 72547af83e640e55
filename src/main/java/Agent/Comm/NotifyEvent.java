package Agent.Comm;

/**
 * One event queued for the main window by the session connection.
 * type 0: customer registration (guid, inviteCode); 1 and 2: session-share request (info).
 */
public final class NotifyEvent {

	public final String guid;
	public final int type;
	public final String inviteCode;
	public final SessionInfo info;

	public NotifyEvent(String guid, int type, String inviteCode) {
		this.guid = guid;
		this.type = type;
		this.inviteCode = inviteCode;
		this.info = null;
	}

	public NotifyEvent(String guid, int type, SessionInfo info) {
		this.guid = guid;
		this.type = type;
		this.inviteCode = "";
		this.info = info;
	}
}
