/*
 * Keeps one framed, encrypted connection between the agent and a session server. connect opens a
 * socket, either direct or tunnelled through an HTTP proxy, runs the SslStream handshake, sends a
 * login packet and checks the reply. Only after login succeeds does it start a reader thread and a
 * keep-alive thread. Each packet is a 4-byte body length, then a 4-byte type and a body that are
 * both passed through ClientChannel encryption. readPacket loads one body into recvBuffer, and
 * readString and readInt then walk the shared recvPos cursor through it. readLoop routes decoded
 * notifications to AgentCore, or packs small length-prefixed messages for agent.sendToChild.
 */
package Agent.Comm;

import Agent.AgentCore;
import Agent.card.SslStream;
import Agent.service.PasswordCipher;
import Agent.service.ViewerSession;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.Socket;

import org.apache.http.HttpHost;
import org.apache.http.auth.NTCredentials;
import org.apache.http.impl.client.ProxyClient;

public final class Session {

	/**
	 * Assigned by connect; null when connectSocket failed, in which case connect returns before
	 * any stream is opened.
	 */
	private Socket socket;
	/**
	 * The same stream serves the handshake, recvLoginResult and every later readPacket, so only
	 * one reader may consume it at a time.
	 */
	InputStream input;
	private OutputStream output;
	/**
	 * Checked by readBytes and writeData to choose between sslStream and the raw socket streams;
	 * it starts as true.
	 */
	private boolean sslEnabled = true;
	AgentCore agent;
	private Thread readerThread = null;
	/**
	 * One instance per session: it performs the handshake in connect and then carries all reads
	 * and writes while sslEnabled is set.
	 */
	private SslStream sslStream = new SslStream();
	/**
	 * Holds the decrypted body of the current packet only (102400 bytes); readPacket overwrites it
	 * from index 0 each time.
	 */
	private byte[] recvBuffer = new byte[100*1024];
	/**
	 * Cursor into recvBuffer: readPacket resets it to 0, and each readInt or readString moves it
	 * forward past what it consumed.
	 */
	private int recvPos = 0;
	/**
	 * Checked at the top of every readLoop pass and by sendKeepAlive; clearing it stops further
	 * keep-alives and ends the loop after the current packet.
	 */
	public boolean running = true;
	private long lastActiveTime;
	private Thread keepAliveThread = null;
	private byte[] pendingBuffer;
	private int pendingLength;

	public Session() {
	}

	/**
	 * Registers the session with ViewerSession before storing agent; readLoop and notifyDisconnect
	 * need agent to be non-null, which the no-argument constructor does not provide.
	 */
	public Session(AgentCore agentCore) {
		ViewerSession.registerSession(this);
		this.agent = agentCore;
	}

	private void enableSsl() {
		this.sslEnabled = true;
	}

	public final Socket getSocket() {
		return socket;
	}

	public final InputStream getInput() {
		return input;
	}

	public final OutputStream getOutput() {
		return output;
	}

	/**
	 * Steps run in a fixed order: socket, handshake, login send, login reply, then the threads.
	 * Any failure or exception closes the streams and returns false.
	 */
	public final boolean connect(String host, int port) {
		try {
			socket = connectSocket(host, port);
			if (socket == null)
				return false;

			input = socket.getInputStream();
			output = socket.getOutputStream();
			if (sslStream.handshake(input, output) != 0) {
				System.err.print("ssl err");
				close();
				return false;
			}

			if (sendLoginInfo() < 0) {
				System.out.println("Falied to SendLoginInfo");
				close();
				return false;
			}

			if (!recvLoginResult()) {
				System.out.println("Falied to RecvLoginResult");
				close();
				return false;
			}

			// Threads start only after recvLoginResult has read the reply straight from the
			// stream; starting the reader earlier would let two readers race for the same bytes.
			readerThread = new SessionThread(this);
			readerThread.start();
			keepAliveThread = new KeepAliveThread(this);
			keepAliveThread.start();
		} catch (Exception e) {
			e.printStackTrace();
			close();
			return false;
		}

		return true;
	}

	/**
	 * Reads a 4-byte byte count, then that many bytes as UTF-16LE. For example, a count of 6
	 * yields a 3-character string and moves recvPos forward by 10.
	 */
	final String readString() {
		int length = PasswordCipher.readIntLEAt(recvBuffer, recvPos);
		recvPos += 4;
		byte[] buffer = new byte[length];
		System.arraycopy(recvBuffer, recvPos, buffer, 0, length);
		recvPos += length;
		// If decoding throws, the bytes are still consumed and the caller gets an empty string, so
		// the cursor stays in step.
		String str = "";
		try {
			str = new String(buffer, "UTF-16LE");
		} catch (Exception e) {
		}

		return str;
	}

	/**
	 * Consumes exactly 4 bytes; callers must call readInt and readString in the order the server
	 * wrote the fields.
	 */
	final int readInt() {
		int value = PasswordCipher.readIntLEAt(recvBuffer, recvPos);
		recvPos += 4;
		return value;
	}

	/**
	 * Reads one frame and returns its type with the decrypted body in recvBuffer, or -1 on any
	 * read failure or exception.
	 */
	final int readPacket() {
		try {
			recvPos = 0;
			byte[] tempBuffer = new byte[4];
			
			// The first byte is read alone, so this call blocks here until the next frame starts
			// arriving; the remaining three length bytes follow.
			if (readBytes(tempBuffer, 0, 1) < 0)
				return -1;
			
			System.out.println("------------------------------ read one byte ~~~~~~~~~~~");
			
			if (readBytes(tempBuffer, 1, 3) < 0)
				return -1;
			
			// The length word is taken as it arrives, without decryption, and counts only the
			// body, not the type word.
			int packetLength = PasswordCipher.readIntLEAt(tempBuffer, 0);
			if (readBytes(tempBuffer, 0, 4) < 0)
				return -1;
			
			// Only the type word and the body go through ClientChannel.decrypt, which matches
			// senders that encrypt from offset 4 onward.
			ClientChannel.decrypt(tempBuffer, 0, 4);
			int packetType = PasswordCipher.readIntLEAt(tempBuffer, 0);
			if (readBytes(recvBuffer, 0, packetLength) < 0)
				return -1;
			
			ClientChannel.decrypt(recvBuffer, 0, packetLength);
			return packetType;
		} catch (Exception e) {
			e.printStackTrace();
			return -1;
		}
	}

	/**
	 * Starts a MonitorThread over this session; connect does not call it.
	 */
	private void startSenderThread() {
		MonitorThread monitor = new MonitorThread(this);
		monitor.start();
	}

	/**
	 * Runs on the reader thread, handling one packet per pass until running is false or an
	 * exception ends the loop and reports the disconnect.
	 */
	void readLoop()
	{
		try
		{
			while (running)
			{
				System.out.println("Agent Session readProc---------------------------");

				int packetType = readPacket();
				System.out.println("Agent Session readProc 2---------------------------");
				System.out.println("read = " + packetType);

				// Every case must read all fields of its packet in order, even unused ones,
				// because any values printed or stored are found by position in recvBuffer.
				switch (packetType)
				{
				case 30100:
					System.out.println("Agent Session PC_RSAGENT_LOGINRES");
					readString();
					readInt();
					readString();
					readString();
					readString();
					readString();
					break;

				case 30101:
					System.out.println("Agent Session PC_RSAGENT_LOGINFAIL");
					readString();
					readInt();
					readString();
					readString();
					readString();
					readString();
					break;

				case 30200:
					System.out.println("Agent Session PC_RSAGENT_KEEPALIVE");
					readString();
					break;

				case 30304:
					System.out.println("Agent Session PC_RSAGENT_AGENTTOAGENT");
					readString();
					readInt();
					readString();
					readString();
					readString();
					readString();
					readInt();
					break;

				case 30305:
					System.out.println("Agent Session PC_RSAGENT_AGENTTOAGENTFAIL");
					readString();
					readInt();
					readString();
					readString();
					readString();
					readString();
					readInt();
					break;

				case 30401:
				case 30405:
				case 30406:
					System.out.println("Agent Session PC_RSAGENT_COMTOAGENT_GROUP_NOACK");
					readString();
					readInt();
					readString();
					readString();
					readString();
					readString();

					// After the common header of one string, one int and four strings comes a
					// function code that decides which extra fields follow.
					switch (readInt())
					{
					case 301:
					case 307:
					{
						System.out.println("Agent Session RCW_CUSTOMER_REGIST_NOTIFY");
						readString();
						String guid = readString();
						String inviteCode = readString();
						// The second and third trailing strings become the event's guid and invite
						// code; the event is queued on agent.notifyEvents and then processed at
						// once.
						agent.notifyEvents.add(new NotifyEvent(guid, 0, inviteCode));
						agent.processNotifyEvents();
						break;
					}
					case 305:
						System.out.println("Agent Session RCW_CUSTOMER_SUPPORT_START_NOTIFY");
						readString();
						readString();
						readString();
						break;
					default:
						System.out.println("Agent Session PC_RSAGENT_COMTOAGENT_GROUP_NOACK default");
						break;
					}

					break;

				case 30300:
					System.out.println("Agent Session PC_RSAGENT_COMTOAGENT");
					readString();
					readInt();
					readString();
					readString();
					readString();
					readString();

					switch (readInt())
					{
					case 303:
						System.out.println("Agent Session RCW_AGENT_FORCE_LOGOUT");
						break;
					case 304:
						System.out.println("Agent Session RCW_AGENT_STATUS_CHANGE");
						readInt();
						break;
					case 305:
						System.out.println("Agent Session RCW_CUSTOMER_SUPPORT_START_NOTIFY");
						readString();
						readString();
						readString();
						break;
					case 306:
						System.out.println("Agent Session RCW_CUSTOMER_RESERVE_NOTIFY");
						readString();
						readString();
						readString();
						break;
					default:
						System.out.println("hyu");
						break;
					}

					break;

				case 30403:
					System.out.println("Agent Session PC_RSAGENT_COMTOAGENT_NOACK");
					readString();
					readInt();
					readString();
					readString();
					readString();
					readString();

					// Kept in a variable because the share branch checks it again to decide which
					// optional fields to read.
					int agentFunc = readInt();
					switch (agentFunc)
					{
					case 301:
					case 307:
						System.out.println("Agent Session RCW_CUSTOMER_REGIST_NOTIFY");
						readString();
						readString();
						readString();
						break;
					case 303:
						System.out.println("Agent Session RCW_AGENT_FORCE_LOGOUT");
						agent.forceLogout();
						break;
					case 304:
						System.out.println("Agent Session RCW_AGENT_STATUS_CHANGE");
						readInt();
						break;
					case 305:
						System.out.println("Agent Session RCW_CUSTOMER_SUPPORT_START_NOTIFY");
						readString();
						readString();
						readString();
						break;
					case 310:
						System.out.println("Agent Session RCS_NOTIFY_CHAT_WAIT");
						readString();
						readString();
						readString();
						break;
					case 311:
					{
						System.out.println("Agent Session RCS_NOTIFY_CHAT_CONNECT");
						readString();
						readString();
						// The third string is the room id. It is re-encoded with the platform
						// charset, because the child message carries default-charset bytes.
						String roomID = new String(readString().getBytes());

						System.out.println("sendChatConnectedToChild ... [roomID] : " + roomID);
						int roomIDLength = roomID.getBytes().length;
						// Child message is command byte 73, a 4-byte length from intToBytesLE,
						// then the id bytes; a 2-byte id gives a 7-byte packet.
						byte[] command = new byte[] { 73 };
						byte[] lengthBytes = PasswordCipher.intToBytesLE(roomIDLength);
						byte[] packet = new byte[roomIDLength + 5];
						System.arraycopy(command, 0, packet, 0, 1);
						System.arraycopy(lengthBytes, 0, packet, 1, 4);
						System.arraycopy(roomID.getBytes(), 0, packet, 5, roomIDLength);
						agent.sendToChild(packet);
						break;
					}
					case 312:
						System.out.println("Agent Session RCS_NOTIFY_CHAT_CLOSE");
						System.out.println("2 : " + readString());
						System.out.println("1 : " + readString());
						readString();
						break;
					case 313:
						System.out.println("Agent Session RCS_NOTIFY_VIEWER_WAIT");
						System.out.println(readString());
						System.out.println(readString());
						System.out.println(readString());
						break;
					case 314:
						System.out.println("Agent Session RCS_NOTIFY_VIEWER_CONNECT");
						System.out.println(readString());
						System.out.println(readString());
						System.out.println(readString());
						break;
					case 315:
						System.out.println("Agent Session RCS_NOTIFY_VIEWER_CLOSE");
						System.out.println(readString());
						System.out.println(readString());
						System.out.println(readString());
						break;
					case 316:
					case 317:
					case 318:
					case 319:
					{
						System.out.println("Agent Session RCS_NOTIFY_SESSIONSHARE");

						// The three strings every share packet carries; note that hostName gets
						// the second string and userName the third.
						String sessionID = readString();
						String userName = readString();
						String reqName = readString();

						SessionInfo sInfo = new SessionInfo();
						sInfo.sessionId = sessionID;
						sInfo.hostName = userName;
						sInfo.userName = reqName;

						// Codes 317 and 318 add nothing here: status, password and port stay as
						// SessionInfo creates them.
						if (agentFunc == 317) {
							System.out.println("Agent Session RCS_NOTIFY_SESSIONSHARE_CONFIRM");
						} else if (agentFunc == 318) {
							System.out.println("Agent Session RCS_NOTIFY_SESSIONSHARE_REJECT");
						} else if (agentFunc == 316) {
							System.out.println("Agent Session RCS_NOTIFY_SESSIONSHARE");
							sInfo.status = 316;
							sInfo.password = readString();
							sInfo.port = readInt();
						} else if (agentFunc == 319) {
							System.out.println("Agent Session RCS_NOTIFY_SESSIONSHARE_VIEWER_WAIT");
							sInfo.status = 319;
							sInfo.password = readString();
							sInfo.description = readString();
							sInfo.port = readInt();

						}

						// Event type 1 marks a share on ViewerSession.viewerSharePort; any other
						// port gives type 2.
						int type;
						if (sInfo.port == ViewerSession.viewerSharePort)
							type = 1;
						else
							type = 2;

						agent.notifyEvents.add(new NotifyEvent("", type, sInfo));

						// Only 316 and 319 act further; the event added above stays queued for the
						// other codes.
						switch (sInfo.status) {
						case 316:
							ViewerSession.getInstance().getCommChannel().shareRoomId = sInfo.userName;
							agent.processNotifyEvents();
							break;
						case 319:
						{
							// Layout: byte 87, then description, password and userName, each with
							// a 4-byte length. With lengths 3, 2 and 4 the packet is 22 bytes, and
							// userName starts at 18.
							int userNameLength = sInfo.userName.getBytes().length;
							int descriptionLength = sInfo.description.getBytes().length;
							int passwordLength = sInfo.password.getBytes().length;
							int totalLength = userNameLength + descriptionLength + passwordLength;
							byte[] command = new byte[] { 87 };
							PasswordCipher.intToBytesLE(totalLength);
							byte[] packet = new byte[totalLength + 13];
							System.arraycopy(command, 0, packet, 0, 1);
							System.arraycopy(PasswordCipher.intToBytesLE(descriptionLength), 0, packet, 1, 4);
							System.arraycopy(sInfo.description.getBytes(), 0, packet, 5, descriptionLength);
							int offset = descriptionLength + 5;
							System.arraycopy(PasswordCipher.intToBytesLE(passwordLength), 0, packet, offset, 4);
							offset += 4;
							System.arraycopy(sInfo.password.getBytes(), 0, packet, offset, passwordLength);
							offset += passwordLength;
							System.arraycopy(PasswordCipher.intToBytesLE(userNameLength), 0, packet, offset, 4);
							offset += 4;
							System.arraycopy(sInfo.userName.getBytes(), 0, packet, offset, userNameLength);
							agent.sendToChild(packet);
							break;
						}
						default:
							break;
						}

						break;
					}
					case 320:
					{
						System.out.println("Agent Session RCS_NOTIFY_VIEWER_REJECT");
						System.out.println(readString());
						System.out.println(readString());
						String viewerId = new String(readString().getBytes());
						int viewerIdLength = viewerId.getBytes().length;
						byte[] command = new byte[] { 82 };
						byte[] lengthBytes = PasswordCipher.intToBytesLE(viewerIdLength);
						byte[] packet = new byte[viewerIdLength + 5];
						System.arraycopy(command, 0, packet, 0, 1);
						System.arraycopy(lengthBytes, 0, packet, 1, 4);
						System.arraycopy(viewerId.getBytes(), 0, packet, 5, viewerIdLength);
						agent.sendToChild(packet);
						break;
					}
					case 322:
					{
						System.out.println("Agent Session RCS_NOTIFY_CUSTOMER_CONNECT");
						readString();
						readString();
						String roomId = readString();
						String customerName = readString();
						String customerInfo = readString();
						agent.customerConnected(roomId, customerName, customerInfo);
						break;
					}
					case 330:
					case 331:
					case 332:
					case 333:
						System.out.println("Agent Session RCS_NOTIFY_WHITBOARD_WAIT");
						readString();
						readString();
						readString();
						if (agentFunc == 313) {
							readString();
							readString();
						}
						break;
					default:
						System.out.println("hyu ========================== default Packet : " + agentFunc);
						break;
					}

					break;

				// A read failure reports the disconnect to the agent, then falls through to the
				// default log line.
				case -1:
					notifyDisconnect();
					// falls through
				default:
					System.out.println("Agent Session Agent Session default : " + packetType);
					break;
				}
			}
		}
		catch (Exception e)
		{
			e.printStackTrace();
			notifyDisconnect();
		}
	}
	
	/**
	 * Passes the closed session on to AgentCore.onSessionClosed; it is called on a -1 read and
	 * when readLoop throws.
	 */
	private void notifyDisconnect()
	{
		agent.onSessionClosed();
	}

	/**
	 * Same actions as the inline share handling in readLoop: 316 stores the room id and runs
	 * queued events, 319 sends the byte-87 packet, and 317 and 318 do nothing.
	 */
	private void handleSessionShare(SessionInfo sInfo)
	{
		switch (sInfo.status)
		{
		case 316:
			ViewerSession.getInstance().getCommChannel().shareRoomId = sInfo.userName;
			agent.processNotifyEvents();
			break;
		case 317:
		case 318:
			break;
		case 319:
		{
			int userNameLength = sInfo.userName.getBytes().length;
			int descriptionLength = sInfo.description.getBytes().length;
			int passwordLength = sInfo.password.getBytes().length;
			int totalLength = userNameLength + descriptionLength + passwordLength;
			byte[] command = new byte[] { 87 };
			PasswordCipher.intToBytesLE(totalLength);
			byte[] packet = new byte[totalLength + 13];
			System.arraycopy(command, 0, packet, 0, 1);
			System.arraycopy(PasswordCipher.intToBytesLE(descriptionLength), 0, packet, 1, 4);
			System.arraycopy(sInfo.description.getBytes(), 0, packet, 5, descriptionLength);
			int offset = descriptionLength + 5;
			System.arraycopy(PasswordCipher.intToBytesLE(passwordLength), 0, packet, offset, 4);
			offset += 4;
			System.arraycopy(sInfo.password.getBytes(), 0, packet, offset, passwordLength);
			offset += passwordLength;
			System.arraycopy(PasswordCipher.intToBytesLE(userNameLength), 0, packet, offset, 4);
			offset += 4;
			System.arraycopy(sInfo.userName.getBytes(), 0, packet, offset, userNameLength);
			agent.sendToChild(packet);
			break;
		}
		default:
			break;
		}
	}

	/**
	 * Does nothing once running is false; a send failure is only printed by send, not returned.
	 */
	void sendKeepAlive() {
		if (!running)
			return;

		String keepAliveInfo = "keepAliveSession";
		// With the 16-byte "keepAliveSession" the buffer is 28 bytes: length word 20, type 30200
		// at 4, string length 16 at 8, and text at 12 to 27.
		byte[] buffer = new byte[4 + 4 + keepAliveInfo.getBytes().length + 4];

		System.arraycopy(PasswordCipher.intToBytesLE(4 + keepAliveInfo.getBytes().length), 0, buffer, 0, 4);
		System.arraycopy(PasswordCipher.intToBytesLE(30200), 0, buffer, 4, 4);
		System.arraycopy(PasswordCipher.intToBytesLE(keepAliveInfo.getBytes().length), 0, buffer, 8, 4);
		System.arraycopy(keepAliveInfo.getBytes(), 0, buffer, 12, keepAliveInfo.getBytes().length);

		// Encrypts everything after the length word (24 bytes here), the same framing that
		// readPacket expects on the way in.
		ClientChannel.encrypt(buffer, 4, buffer.length - 4);
		send(buffer);

		System.out.println("available session to session server");
	}

	private void startKeepAliveThread() {
		keepAliveThread = new KeepAliveThread(this);
		keepAliveThread.start();
	}

	/**
	 * Builds the login frame: type 30100, the protocol string, the int 100, then guid, loginId,
	 * imageUrl, extraInfo and urlLogout. Each string is a 4-byte length plus default-charset
	 * bytes.
	 */
	private int sendLoginInfo() {
		SessionData commChannel = ViewerSession.getInstance().getCommChannel();
		// Scratch space: all fields together must fit in 1000 bytes, or arraycopy throws, which
		// connect catches and treats as failure.
		byte[] buffer = new byte[1000];
		int offset = 0;
		System.arraycopy(PasswordCipher.intToBytesLE(30100), 0, buffer, 4, 4);
		String magicString = "RSupport SessionServer For Agnet 3.0";
		int magicLength = magicString.getBytes().length;
		System.arraycopy(PasswordCipher.intToBytesLE(magicLength), 0, buffer, 8, 4);
		System.arraycopy(magicString.getBytes(), 0, buffer, 12, magicLength);
		offset = 12 + magicLength;
		System.arraycopy(PasswordCipher.intToBytesLE(100), 0, buffer, offset, 4);
		offset += 4;
		String guid = commChannel.guid;
		int guidLength = guid.getBytes().length;
		System.out.println("----------------- session server : guid : " + guid);
		System.arraycopy(PasswordCipher.intToBytesLE(guidLength), 0, buffer, offset, 4);
		offset += 4;
		System.arraycopy(guid.getBytes(), 0, buffer, offset, guidLength);
		offset += guidLength;
		String userId = commChannel.loginId;
		int userIdLength = userId.getBytes().length;

		System.out.println("----------------- session server : userid : " + userId);
		System.arraycopy(PasswordCipher.intToBytesLE(userIdLength), 0, buffer, offset, 4);
		offset += 4;
		System.arraycopy(userId.getBytes(), 0, buffer, offset, userIdLength);
		offset += userIdLength;
		String imgUrl = commChannel.imageUrl;
		int imgUrlLength = imgUrl.getBytes().length;
		System.arraycopy(PasswordCipher.intToBytesLE(imgUrlLength), 0, buffer, offset, 4);
		offset += 4;
		System.arraycopy(imgUrl.getBytes(), 0, buffer, offset, imgUrlLength);
		offset += imgUrlLength;
		String extraInfo = commChannel.extraInfo;
		int extraInfoLength = extraInfo.getBytes().length;
		System.arraycopy(PasswordCipher.intToBytesLE(extraInfoLength), 0, buffer, offset, 4);
		offset += 4;
		System.arraycopy(extraInfo.getBytes(), 0, buffer, offset, extraInfoLength);
		offset += extraInfoLength;
		String logoutPage = commChannel.urlLogout;
		int logoutPageLength = logoutPage.getBytes().length;
		System.out.println("----------------- session server : logoutpage : " + logoutPage);
		System.arraycopy(PasswordCipher.intToBytesLE(logoutPageLength), 0, buffer, offset, 4);
		offset += 4;
		System.arraycopy(logoutPage.getBytes(), 0, buffer, offset, logoutPageLength);
		offset += logoutPageLength;
		// The length word is written last, once offset is known; offset - 8 leaves out the length
		// and type words.
		System.arraycopy(PasswordCipher.intToBytesLE(offset - 8), 0, buffer, 0, 4);
		byte[] resultBuffer = new byte[offset];
		System.arraycopy(buffer, 0, resultBuffer, 0, offset);
		int skipBytes = 4;
		int dataLength = offset - 4;
		// Encrypts from byte 4, so the type and all fields are encrypted and the length stays
		// readable.
		ClientChannel.encrypt(resultBuffer, skipBytes, dataLength);
		if (!send(resultBuffer))
			return -1;
		// Any non-negative result counts as success; connect only checks for a value below zero.
		return offset + 8;
	}

	/**
	 * Turns an IOException from writeData into false after printing it.
	 */
	private boolean send(byte[] data) {
		try {
			writeData(data, 0, data.length);
			return true;
		} catch (IOException e) {
			e.printStackTrace();
			return false;
		}
	}

	/**
	 * Reads one frame with readPacket's framing into a local 1000-byte buffer, leaving recvBuffer
	 * untouched; the body is decrypted but not parsed, and success means the type is 30100.
	 */
	private boolean recvLoginResult() {
		try {
			byte[] tempBuffer = new byte[1000];
			if (readBytes(tempBuffer, 0, 4) < 0)
				return false;
			
			int length = PasswordCipher.readIntLEAt(tempBuffer, 0);
			if (readBytes(tempBuffer, 0, 4) < 0)
				return false;
			
			ClientChannel.decrypt(tempBuffer, 0, 4);
			int packetType = PasswordCipher.readIntLEAt(tempBuffer, 0);
			if (readBytes(tempBuffer, 0, length) < 0)
				return false;
			
			ClientChannel.decrypt(tempBuffer, 0, length);

			return packetType == 30100;
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		}
	}

	/**
	 * A zero-byte read returns -1; a -1 from read is retried; otherwise the method loops until
	 * buffer.length bytes have arrived.
	 */
	private int readFully(byte[] buffer) throws IOException {
		int remainingBytes = buffer.length;
		int bytesRead = 0;
		while (true) {
			int bytesReadInIteration = input.read(buffer, bytesRead, remainingBytes);
			if (bytesReadInIteration == -1)
				continue;
			bytesRead += bytesReadInIteration;
			if (bytesReadInIteration <= 0)
				return -1;
			remainingBytes -= bytesReadInIteration;
			if (remainingBytes <= 0)
				return buffer.length;
		}
	}

	/**
	 * Same loop as readFully, bounded by length instead of the buffer size.
	 */
	private int readFullyAt(byte[] buffer, int offset, int length) throws IOException {
		int remainingBytes = length;
		int bytesRead = 0;
		while (true) {
			int bytesReadInIteration = input.read(buffer, bytesRead, remainingBytes);
			if (bytesReadInIteration == -1)
				continue;
			bytesRead += bytesReadInIteration;
			if (bytesReadInIteration <= 0)
				return -1;
			remainingBytes -= bytesReadInIteration;
			if (remainingBytes <= 0)
				return length;
		}
	}

	/**
	 * Writes at offset plus bytes already read, and returns -1 on a zero-byte read or on any
	 * exception.
	 */
	private static int readFullyStatic(InputStream inputStream, byte[] buffer, int offset, int length) {
		int remainingBytes = length;
		int bytesRead = 0;
		try {
			while (true) {
				int bytesReadInIteration;
				if ((bytesReadInIteration = inputStream.read(buffer, bytesRead + offset, remainingBytes)) == -1)
					continue;
				bytesRead += bytesReadInIteration;
				if (bytesReadInIteration <= 0) {
					return -1;
				}

				remainingBytes -= bytesReadInIteration;

				if (remainingBytes <= 0)
					break;
			}
		} catch (Exception ex) {
			ex.printStackTrace();
			return -1;
		}
		return length;
	}

	/**
	 * Returns -1 when ViewerSession has no comm channel; otherwise reads through sslStream or,
	 * when sslEnabled is off, through readFullyStatic.
	 */
	private int readBytes(byte[] buffer, int offset, int length) {
		SessionData commChannel = ViewerSession.getInstance().getCommChannel();
		if (commChannel == null) {
			return -1;
		}
		if (sslEnabled)
			return sslStream.read(input, buffer, offset, length);
		return readFullyStatic(input, buffer, offset, length);
	}

	/**
	 * Writes the whole buffer to the raw stream and flushes; a null output is skipped, and
	 * exceptions are printed and swallowed.
	 */
	private void writeBytes(byte[] buffer) {
		int bytesToSend = buffer.length;
		int offset = 0;
		try {
			if (output == null)
				return;
			
			if (buffer == null)
				return;
			
			output.write(buffer, offset, bytesToSend);
			output.flush();
			
		} catch (Exception ex) {
			ex.printStackTrace();
		}

	}

	/**
	 * Raw write and flush from index 0 for length bytes; errors are printed, not thrown.
	 */
	private void writeBytesAt(byte[] buffer, int offset, int length) {
		try {
			if (output == null)
				return;
			if (buffer == null)
				return;
			output.write(buffer, 0, length);
			output.flush();
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	/**
	 * Writes from index 0 for length bytes, through sslStream or the raw stream; IOExceptions
	 * reach send.
	 */
	private void writeData(byte[] buffer, int offset, int length) throws IOException {
		if (sslEnabled) {
			sslStream.write(output, buffer, 0, length);
		} else {
			output.write(buffer, 0, length);
			output.flush();
		}

	}

	/**
	 * Returns a connected socket or null. A proxy is used only while ViewerSession.running is true
	 * and the agent gives a non-empty proxy host and a positive port.
	 */
	private static Socket connectSocket(String host, int port) {
		AgentCore agent = ViewerSession.getInstance().getController();
		String proxyHost = "";
		int proxyPort = 0;
		boolean useProxy = ViewerSession.running;
		try {
			if (useProxy) {
				proxyHost = agent.getProxyIp();
				proxyPort = agent.getProxyPort();
			}

			if ((proxyHost.length() > 0) && (proxyPort > 0)) {
				System.out
				.println("---------------------------------- session connectSocket ----------------------");
				System.out
				.println("---------------------------------- session connectSocket : proxyIp : " + proxyHost);
				System.out
				.println("---------------------------------- session connectSocket : proxyPort : " + proxyPort);
				System.out
				.println("---------------------------------- session connectSocket : strIp : " + host);
				System.out
				.println("---------------------------------- session connectSocket : port : " + port);
				System.out
				.println("---------------------------------- session connectSocket : agent.getProxyUserID() : " + agent.getProxyUserID());
				// The proxy password is masked in the log, while the user id is printed as is.
				System.out
				.println("---------------------------------- session connectSocket : agent.getProxyPasswd() : " + "****");

				ProxyClient proxyClient = new ProxyClient();

				// Apache HttpClient's ProxyClient opens a tunnel to host:port through the proxy,
				// using NT credentials with an empty workstation and domain.
				return proxyClient.tunnel(new HttpHost(proxyHost, proxyPort), new HttpHost(host, port),
						new NTCredentials(agent.getProxyUserID(), agent.getProxyPasswd(), "", ""));
			}

			// Direct connection with a 5000 ms connect timeout; a timeout or refusal lands in the
			// catch and returns null.
			Socket socket = new Socket();
			socket.connect(new InetSocketAddress(host, port), 5000);
			return socket;
		} catch (Exception ex) {
			ex.printStackTrace();
			return null;
		}
	}

	/**
	 * Closes input and then output; an IOException from the first close skips the second and is
	 * only printed.
	 */
	private void close() {
		try {
			input.close();
			output.close();
		} catch (IOException ex) {
			ex.printStackTrace();
		}
	}
}
