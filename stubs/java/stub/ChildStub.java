// Stand-in for the product's viewer and chat programs (not the product): speaks their child protocol with the agent.
package stub;

import java.io.DataInputStream;
import java.io.EOFException;
import java.io.IOException;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;

/**
 * Started by the agent in place of the viewer or the chat. Prints each argument as a line on its stdout, so the
 * arguments choose the lines the agent's readers act on ("ChattingGuid" then a guid, "RequestChatting" then a guid,
 * "EndChatting"). Then prints each packet the agent writes to its stdin, decoded, until the input ends:
 * 'K' + 4-byte big-endian length + UTF-16LE guid; 'I' (chat connect) and 'R' (viewer reject) + little-endian
 * length + bytes; 'W' + description, password and user name, each little-endian length + bytes; any other byte
 * is a one-byte command (6: a program ended).
 */
public class ChildStub {

	public static void main(String[] args) throws IOException {
		for (String line : args)
			System.out.println(line);
		DataInputStream in = new DataInputStream(System.in);
		try {
			while (true) {
				int command = in.readUnsignedByte();
				if (command == 'K')
					System.out.println("K " + new String(bytes(in, in.readInt()), StandardCharsets.UTF_16LE));
				else if (command == 'I' || command == 'R')
					System.out.println((char) command + " " + string(in));
				else if (command == 'W')
					System.out.println("W " + string(in) + " " + string(in) + " " + string(in));
				else
					System.out.println("command " + command);
			}
		} catch (EOFException e) {
			System.out.println("end of input");
		}
	}

	/** Little-endian length + bytes in the agent's default charset. */
	private static String string(DataInputStream in) throws IOException {
		return new String(bytes(in, Integer.reverseBytes(in.readInt())), Charset.defaultCharset());
	}

	private static byte[] bytes(DataInputStream in, int length) throws IOException {
		byte[] b = new byte[length];
		in.readFully(b);
		return b;
	}
}
