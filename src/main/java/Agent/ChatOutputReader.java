package Agent;

import java.io.BufferedReader;
import java.io.InputStreamReader;

final class ChatOutputReader extends Thread {

	private AgentCore agent;

	private int index;

	ChatOutputReader(AgentCore tw, int index) {
		super();
		this.agent = tw;
		this.index = index;
	}

	public final void run() {
		try {
			BufferedReader br = new BufferedReader(new InputStreamReader(
					agent.chatProcess.getInputStream()));
			String strLine;
			while ((strLine = br.readLine()) != null) {
				System.out.println("chatting : " + strLine);
			}

		} catch (Exception e) {
			// destroy() closes the stream under the reader: the program has ended all the same
		}
		AgentCore.setChatProcess(agent, null);
		AgentCore.onReaderExit(agent, this.index);
	}

}
