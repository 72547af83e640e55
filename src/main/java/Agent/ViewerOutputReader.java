/*
 * Reads the viewer process's output line by line and acts on three marker lines; ChattingGuid and
 * RequestChatting are each followed by a line holding a guid. ChattingGuid sends the guid to the
 * session output as a 'K' byte, its length and its UTF-16LE bytes. RequestChatting posts a
 * ChatOpenTask to the UI thread, and EndChatting destroys a chat process only if it was opened on
 * request. When the stream ends or fails, the reader clears the viewer process and reports its
 * index.
 */
package Agent;

import Agent.service.ViewerSession;

import java.io.BufferedReader;
import java.io.InputStreamReader;

final class ViewerOutputReader extends Thread {
	final AgentCore agent;

	private int index;

	ViewerOutputReader(AgentCore tw, int index) {
		super();
		this.agent = tw;
		this.index = index;
	}

	public final void run() {
		try {
			BufferedReader br = new BufferedReader(new InputStreamReader(
					agent.viewerProcess.getInputStream()));
			String strLine;
			while ((strLine = br.readLine()) != null) {

				System.out.println("Viewer : " + strLine);

				if (strLine.equals("ChattingGuid")) {
					strLine = br.readLine();
					System.out
							.println("Agent :::::::::::::::::::::::: get Guid : "
									+ strLine);
					// len counts bytes, not characters: a 36-character guid gives 72, sent as
					// 0,0,0,72.
					int len = strLine.getBytes("UTF-16LE").length;

					// big-endian length prefix
					byte[] arrayOfByte = new byte[4];
					arrayOfByte[0] = ((byte) (len >>> 24));
					arrayOfByte[1] = ((byte) (len >> 16));
					arrayOfByte[2] = ((byte) (len >> 8));
					arrayOfByte[3] = ((byte) (len));

					ViewerSession.output.write('K');
					ViewerSession.output.write(arrayOfByte);
					ViewerSession.output.write(strLine.getBytes("UTF-16LE"));

				} else if (strLine.equals("RequestChatting")) {
					strLine = br.readLine();
					System.out
							.println("chatting :::::::::::::::::::::::: get Guid : "
									+ strLine);

					agent.display.asyncExec(new ChatOpenTask(this, strLine));

					System.out.println("endOpen");
				} else if (strLine.equals("EndChatting")) {
					System.out.println("agent end!!");

					if (agent.chatProcess != null) {
						if (agent.chatRequested) {
							agent.chatProcess.destroy();
							AgentCore.setChatProcess(agent, null);
							agent.chatRequested = false;
						}
					}
				}
			}

		} catch (Exception e) {
			// destroy() closes the stream under the reader: the program has ended all the same
		}
		AgentCore.setViewerProcess(agent, null);
		AgentCore.onReaderExit(agent, this.index);
	}

}
