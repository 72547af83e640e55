/*
 * Background thread that drains the chat process's error stream to standard output. At end of
 * stream it clears the agent's chat process and reports its index through onReaderExit; an
 * exception while reading skips both steps.
 */
package Agent;

import java.io.BufferedReader;
import java.io.InputStreamReader;

final class ChatErrorReader extends Thread {

	private AgentCore agent;

	private int index;

	ChatErrorReader(AgentCore tw, int index) {
		super();
		this.agent = tw;
		this.index = index;
	}

	public final void run() {
		try {
			BufferedReader br = new BufferedReader(new InputStreamReader(
					agent.chatProcess.getErrorStream()));
			String strLine;
			while ((strLine = br.readLine()) != null) {
				System.out.println("ErrorChatting : " + strLine);
			}
			AgentCore.setChatProcess(agent, null);
			AgentCore.onReaderExit(agent, this.index);

		} catch (Exception e) {
		}
	}

}
