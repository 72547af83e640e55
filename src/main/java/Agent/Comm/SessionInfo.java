package Agent.Comm;

/**
 * One session-share notification (316-319) from the session server.
 */
public final class SessionInfo {

	public String sessionId = "";
	public String hostName = "";
	public String userName = "";
	public String password = "";
	public String description = "";
	public int status = 0;
	public int port = 0;
}
