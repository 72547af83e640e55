package Agent.card;

import Agent.e.PacketCipher;
import Agent.e.SocketBuffer;
import Agent.service.PasswordCipher;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * The record layer of the session-server connection: each write is one record
 * [int32 LE length][data encrypted by PacketCipher, padded to 16]; reads are served from decrypted records.
 * One instance per connection end.
 */
public final class SslStream {

	private PacketCipher cipher = new PacketCipher();

	private SocketBuffer reader = new SocketBuffer();

	public SslStream() {
	}

	public int handshake(InputStream in, OutputStream out) {
		return 0;
	}

	public int write(OutputStream out, byte[] buf, int off, int len) throws IOException {
		byte[] data = new byte[len];
		System.arraycopy(buf, off, data, 0, len);
		byte[] record = cipher.encrypt(data, len);
		synchronized (this) {
			out.write(PasswordCipher.intToBytesLE(len));
			out.write(record);
			out.flush();
		}
		return len;
	}

	public int read(InputStream in, byte[] buf, int off, int len) {
		return reader.read(in, buf, off, len) ? len : -1;
	}
}
