package Agent.card;

import static org.junit.Assert.assertEquals;

import Agent.Comm.ClientChannel;
import Agent.service.PasswordCipher;

import java.io.InputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

public class SslStreamTest {

	private ServerSocket server;
	private Socket client;
	private Socket peer;

	@Before
	public void connect() throws Exception {
		server = new ServerSocket(0, 1, InetAddress.getByName("127.0.0.1"));
		client = new Socket("127.0.0.1", server.getLocalPort());
		peer = server.accept();
	}

	@After
	public void close() throws Exception {
		client.close();
		peer.close();
		server.close();
	}

	/** Builds a packet as Session.sendKeepAlive does: [LE len][type][str], type and body scrambled in one call. */
	private static byte[] packet(int type, String text) {
		byte[] str = text.getBytes();
		byte[] buffer = new byte[4 + 4 + 4 + str.length];
		System.arraycopy(PasswordCipher.intToBytesLE(4 + str.length), 0, buffer, 0, 4);
		System.arraycopy(PasswordCipher.intToBytesLE(type), 0, buffer, 4, 4);
		System.arraycopy(PasswordCipher.intToBytesLE(str.length), 0, buffer, 8, 4);
		System.arraycopy(str, 0, buffer, 12, str.length);
		ClientChannel.encrypt(buffer, 4, buffer.length - 4);
		return buffer;
	}

	/** Reads a packet as Session.readPacket does; returns "type:text". */
	private static String readPacket(SslStream stream, InputStream in) {
		byte[] head = new byte[4];
		assertEquals(1, stream.read(in, head, 0, 1));
		assertEquals(3, stream.read(in, head, 1, 3));
		int length = PasswordCipher.readIntLEAt(head, 0);
		assertEquals(4, stream.read(in, head, 0, 4));
		ClientChannel.decrypt(head, 0, 4);
		int type = PasswordCipher.readIntLEAt(head, 0);
		byte[] body = new byte[length];
		assertEquals(length, stream.read(in, body, 0, length));
		ClientChannel.decrypt(body, 0, length);
		return type + ":" + new String(body, 4, PasswordCipher.readIntLEAt(body, 0));
	}

	@Test(timeout = 10000)
	public void packetsWrittenThroughOneStreamAreReadBackThroughAnother() throws Exception {
		SslStream writer = new SslStream();
		assertEquals(0, writer.handshake(client.getInputStream(), client.getOutputStream()));
		byte[] first = packet(30200, "keepAliveSession");
		byte[] second = packet(30100, "RSupport SessionServer For Agnet 3.0");
		writer.write(client.getOutputStream(), first, 0, first.length);
		writer.write(client.getOutputStream(), second, 0, second.length);

		SslStream reader = new SslStream();
		InputStream in = peer.getInputStream();
		assertEquals("30200:keepAliveSession", readPacket(reader, in));
		assertEquals("30100:RSupport SessionServer For Agnet 3.0", readPacket(reader, in));
	}

	@Test(timeout = 10000)
	public void readReturnsMinusOneWhenPeerCloses() throws Exception {
		client.close();
		assertEquals(-1, new SslStream().read(peer.getInputStream(), new byte[4], 0, 1));
	}
}
