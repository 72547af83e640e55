package Agent;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.io.PrintStream;
import java.util.concurrent.Callable;

import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Event;
import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;

import Agent.modal.SessionEntry;
import Agent.progress.AgentSupport;
import stub.ChildStub;

/**
 * Page 3 and the viewer and chat child programs: the agent's own launch code, readers and sendToChild, run against
 * stub.ChildStub processes. The agent's output (where its readers log each child line) is watched.
 */
public class ChildProgramTest extends AgentTestCase {

	static final ByteArrayOutputStream seen = new ByteArrayOutputStream();
	static String viewerLines = "";

	@BeforeClass
	public static void startAgent() throws Exception {
		final String child = AgentSupport.getJavaCommand() + " -cp "
				+ new File(ChildStub.class.getProtectionDomain().getCodeSource().getLocation().toURI())
				+ " stub.ChildStub ";
		AgentMain main = new AgentMain() {
			// the product's commands carry Mac-only flags: the stand-in gets the test's lines and the agent's params
			Process exec(String command) throws IOException {
				String lines = command.contains("JavaViewerx") ? viewerLines : "";
				return super.exec(child + lines + command.substring(command.indexOf(" guid=")));
			}
		};
		final PrintStream out = System.out;
		System.setOut(new PrintStream(new OutputStream() {
			public void write(int b) {
				out.write(b);
				synchronized (seen) {
					seen.write(b);
				}
			}
		}, true));
		start(main);
		loginAs("agent1", "agent1pw");
	}

	@After
	public void endChildren() throws Exception {
		viewerLines = "";
		press(agent.shell, "End");
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return agent.viewerProcess == null && agent.chatProcess == null && entries() == 0;
			}
		});
	}

	static void seen(final String line) throws Exception {
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				synchronized (seen) {
					return seen.toString().contains(line);
				}
			}
		});
	}

	/** The rows of page 3's session list. */
	static int entries() {
		return ui(new Callable<Integer>() {
			public Integer call() {
				Control[] children = agent.sessionPanel.getChildren();
				int n = 0;
				for (int i = 0; i < children.length; i++) {
					if (children[i] instanceof SessionEntry)
						n++;
				}
				return n;
			}
		});
	}

	@Test
	public void chattingGuidFromTheViewerReachesTheChildAsAKPacket() throws Exception {
		viewerLines = "ChattingGuid 5b1e0c7a-k ";
		press(agent.shell, "View");
		seen("Viewer : K 5b1e0c7a-k\n");
	}

	@Test
	public void requestChattingFromTheViewerStartsTheChat() throws Exception {
		viewerLines = "RequestChatting 5b1e0c7a-c ";
		press(agent.shell, "View");
		seen("chatting : guid=5b1e0c7a-c\n");
		assertTrue(agent.chatRequested);
		assertEquals(2, entries());
	}

	@Test
	public void chatConnectFromTheSessionServerReachesTheChatAsAnIPacket() throws Exception {
		press(agent.shell, "Chat");
		press(agent.shell, "Chat");
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return entries() == 1;
			}
		});
		assertEquals(1, server.push(30403, 311, new String[] { "", "", "room-311" }, new int[0]));
		seen("chatting : I room-311\n");
	}

	/** Enter in the connection number: the waiting row is shown. */
	static void waitInRoom() throws Exception {
		later(new Runnable() {
			public void run() {
				agent.roomText.setText("4711");
				Event enter = new Event();
				enter.character = SWT.CR;
				agent.roomText.notifyListeners(SWT.KeyDown, enter);
			}
		});
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return agent.waitEntry != null && entries() == 1;
			}
		});
	}

	@Test
	public void sessionListShowsTheWaitingThenConnectedSessionAndDropsItWhenTheViewerEnds() throws Exception {
		waitInRoom();
		// End cancels the wait
		press(agent.shell, "End");
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return agent.waitEntry == null && entries() == 0;
			}
		});
		waitInRoom();
		server.push(30403, 322, new String[] { "", "", "4711", "Sato Rin", "" }, new int[0]);
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return agent.waitEntry == null && agent.viewerEntry != null && entries() == 1;
			}
		});
		seen("Viewer : room=4711\n");
		press(agent.shell, "End");
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return entries() == 0;
			}
		});
		assertFalse(ui(new Callable<Boolean>() {
			public Boolean call() {
				return agent.sessionPanel.isVisible();
			}
		}));
	}
}
