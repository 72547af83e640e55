package Agent.scrambler;

import java.security.MessageDigest;

/**
 * Encodes passwords sent to the web server: SHA-256 as lower-case hex.
 */
public final class PasswordEncoder {

	public PasswordEncoder() {
	}

	public String encode(String s) throws Exception {
		byte[] digest = MessageDigest.getInstance("SHA-256").digest(s.getBytes("UTF-8"));
		StringBuffer sb = new StringBuffer();
		for (int i = 0; i < digest.length; i++)
			sb.append(String.format("%02x", digest[i] & 0xFF));
		return sb.toString();
	}
}
