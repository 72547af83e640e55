package Agent;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.concurrent.Callable;

import org.eclipse.swt.graphics.Rectangle;
import org.junit.After;
import org.junit.Test;

import Agent.Comm.Session;
import Agent.Comm.SessionData;
import Agent.service.ViewerSession;

/** Login, logout, forced logout and the network page, through the real window. */
public class AgentWindowTest extends AgentTestCase {

	@After
	public void logoutAfterEach() throws Exception {
		logoutIfNeeded();
	}

	@Test
	public void goodLoginShowsRequestsAndNameWithSessionServerConnected() throws Exception {
		loginAs("agent1", "agent1pw");
		assertTrue(ui(new Callable<Boolean>() {
			public Boolean call() {
				return agent.userBadge.isVisible();
			}
		}));
		assertEquals("TanakaYuki(agent1)", Agent.progress.UserBadge.getDisplayName());
		assertTrue(ViewerSession.getInstance().getSession().getSocket().isConnected());
		assertEquals(1, server.push(30403, 304, new String[0], new int[] { 1 }));
		assertTrue(ui(new Callable<Boolean>() {
			public Boolean call() {
				return agent.thirdTab.isEnabled() && agent.requestTable.getItemCount() == 1;
			}
		}));
	}

	@Test
	public void wrongPasswordShowsTheServersCodeAndText() throws Exception {
		login("agent1", "wrong");
		close(dialog("error Code : 200\n101"));
		assertFalse(agent.loggedIn);
	}

	@Test
	public void emptyPasswordShowsAMessageAndSendsNothing() throws Exception {
		int before = server.calls().size();
		login("agent1", "");
		close(dialog("Enter your ID and password."));
		assertEquals(before, server.calls().size());
	}

	@Test
	public void logoutReturnsToTheLoginPage() throws Exception {
		loginAs("agent1", "agent1pw");
		logoutIfNeeded();
		assertTrue(server.calls().get(server.calls().size() - 1).startsWith("/stub/logout "));
		assertFalse(ui(new Callable<Boolean>() {
			public Boolean call() {
				return agent.thirdTab.isEnabled() || agent.userBadge.isVisible();
			}
		}));
	}

	@Test
	public void forcedLogoutFromTheSessionServerShowsTheAutoLogoutMessage() throws Exception {
		loginAs("agent1", "agent1pw");
		server.push(30403, 303, new String[0], new int[0]);
		close(dialog("You have been logged out automatically."));
		assertEquals(1, agent.state);
		assertFalse(agent.loggedIn);
	}

	@Test
	public void comToAgentPacketIsReadAloneAndTheSessionGoesOn() throws Exception {
		loginAs("agent1", "agent1pw");
		// the longer packet before it leaves its bytes behind the 30300 packet's end
		server.push(30403, 311, new String[] { "", "", "room-311" }, new int[0]);
		assertEquals(1, server.push(30300, 304, new String[0], new int[] { 1 }));
		assertEquals(1, server.push(30403, 303, new String[0], new int[0]));
		close(dialog("You have been logged out automatically."));
	}

	@Test
	public void loginFieldsOverflowingThePacketFailTheSessionConnect() throws Exception {
		SessionData data = ViewerSession.getInstance().getCommChannel();
		String id = data.loginId;
		data.loginId = new String(new char[1000]).replace('\0', 'x');
		try {
			assertFalse(new Session(agent).connect("localhost", server.getSessionPort()));
		} finally {
			data.loginId = id;
		}
	}

	@Test
	public void proxySettingsReachTheSessionThreadThroughTheUiThread() throws Exception {
		ui(new Callable<Object>() {
			public Object call() {
				agent.proxyEnabled.setSelection(true);
				agent.proxyHostText.setText("proxy.local");
				// a port longer than a port's five digits is cut, not left to fail the login
				agent.proxyPortText.setText("99999999999");
				agent.setProxyTab(false);
				agent.setProxyTab(true);
				agent.proxyPortText.setText("3128");
				agent.proxyUserText.setText("puser");
				agent.proxyPasswdText.setText("ppass");
				agent.setProxyTab(false);
				return null;
			}
		});
		assertEquals("proxy.local", agent.getProxyIp());
		assertEquals(3128, agent.getProxyPort());
		assertEquals("puser", agent.getProxyUserID());
		assertEquals("ppass", agent.getProxyPasswd());
		assertTrue(ui(new Callable<Boolean>() {
			public Boolean call() {
				agent.proxyEnabled.setSelection(false);
				return agent.proxyHostText.getEnabled();
			}
		}));
	}

	@Test
	public void maximizeButtonSwitchesBetweenTheScreensClientAreaAndTheFormerBounds() throws Exception {
		final Rectangle before = ui(() -> agent.shell.getBounds());
		click(agent.maximizeButton.control, 5, 5);
		waitFor(() -> ui(() -> agent.shell.getBounds().equals(display.getPrimaryMonitor().getClientArea())));
		click(agent.maximizeButton.control, 5, 5);
		waitFor(() -> ui(() -> agent.shell.getBounds().equals(before)));
	}
}
