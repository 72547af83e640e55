package Agent.Comm;

/**
 * Result codes and keys used by the web client.
 */
public final class CommConstants {

	// retcode of a successful call
	public static final String SUCCESS_CODE = "100";

	// retcode accepted by the login check and required by the logout
	public static final String CODE_102_ALT = "102";

	// retcode of a login that must be checked again
	public static final String LOGIN_CHECK_CODE = "101";

	// product key sent at login
	public static final String RCALL_CODE = "RCALL";
}
