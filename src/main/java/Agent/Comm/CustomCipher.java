package Agent.Comm;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * The block cipher of PacketCipher: AES/CBC without padding (the caller pads to the block size).
 */
public final class CustomCipher {

	private SecretKeySpec key;
	private IvParameterSpec iv;

	public void init(byte[] key, byte[] iv, int keyLength, int blockLength) {
		this.key = new SecretKeySpec(key, 0, keyLength, "AES");
		this.iv = new IvParameterSpec(iv, 0, blockLength);
	}

	public int encrypt(byte[] in, byte[] out, int len, int off) throws Exception {
		return run(Cipher.ENCRYPT_MODE, in, out, len, off);
	}

	public int decrypt(byte[] in, byte[] out, int len, int off) throws Exception {
		return run(Cipher.DECRYPT_MODE, in, out, len, off);
	}

	private int run(int mode, byte[] in, byte[] out, int len, int off) throws Exception {
		Cipher cipher = Cipher.getInstance("AES/CBC/NoPadding");
		cipher.init(mode, key, iv);
		return cipher.doFinal(in, off, len, out, off);
	}
}
