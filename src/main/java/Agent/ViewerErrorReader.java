/*
 * Background thread that drains the viewer process's error stream to standard output. At end of
 * stream it clears the agent's viewer process and reports its index through onReaderExit; an
 * exception while reading skips both steps.
 */
package Agent;

import java.io.BufferedReader;
import java.io.InputStreamReader;

final class ViewerErrorReader extends Thread {

	private AgentCore agent;

	private int index;

	ViewerErrorReader(AgentCore tw, int index) {
		super();
		this.agent = tw;
		this.index = index;
	}

	public final void run() {
		try {
			BufferedReader br = new BufferedReader(new InputStreamReader(
					agent.viewerProcess.getErrorStream()));
			String strLine;
			while ((strLine = br.readLine()) != null) {
				System.out.println("Viewer Error : " + strLine);
			}

			AgentCore.setViewerProcess(agent, null);
			AgentCore.onReaderExit(agent, this.index);

		} catch (Exception e) {
		}
	}

}
