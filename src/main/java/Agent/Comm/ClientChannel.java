package Agent.Comm;

/**
 * The payload scrambling of session-server packets (type and body), and one child-program channel.
 * The transform works in place and byte by byte, so a range gives the same bytes in one call or in two.
 */
public final class ClientChannel {

	private static final byte KEY = (byte) 0x5A;

	public ClientChannel() {
	}

	public static void encrypt(byte[] buf, int off, int len) {
		for (int i = off; i < off + len; i++)
			buf[i] ^= KEY;
	}

	public static void decrypt(byte[] buf, int off, int len) {
		for (int i = off; i < off + len; i++)
			buf[i] ^= KEY;
	}
}
