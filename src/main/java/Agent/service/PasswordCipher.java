package Agent.service;

/**
 * Little-endian int helpers of the session-server packets.
 */
public final class PasswordCipher {

	public static int readIntLEAt(byte[] b, int off) {
		return (b[off] & 0xFF) | ((b[off + 1] & 0xFF) << 8) | ((b[off + 2] & 0xFF) << 16) | ((b[off + 3] & 0xFF) << 24);
	}

	public static byte[] intToBytesLE(int v) {
		return new byte[] { (byte) v, (byte) (v >> 8), (byte) (v >> 16), (byte) (v >> 24) };
	}
}
