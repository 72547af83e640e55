package Agent.Comm;

import java.util.UUID;

/**
 * A new session id.
 */
public final class SessionId {

	public String toString() {
		return UUID.randomUUID().toString();
	}
}
