package Agent;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicBoolean;

import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Text;
import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;

import Agent.progress.UserBadge;

/** The user info dialog, the password change and the counsel report, through the real window. */
public class UserInfoReportTest extends AgentTestCase {

	/** The window, whose viewer command (Mac-only) is replaced by a short-lived process. */
	@BeforeClass
	public static void startAgent() throws Exception {
		start(new AgentMain() {
			Process exec(String command) throws IOException {
				return super.exec(System.getProperty("java.home") + File.separator + "bin" + File.separator
						+ "java -version");
			}
		});
	}

	@After
	public void logoutAfterEach() throws Exception {
		logoutIfNeeded();
	}

	/** The text fields under a control, in order. */
	static List<Text> texts(Control control, List<Text> into) {
		if (control instanceof Text)
			into.add((Text) control);
		if (control instanceof Composite) {
			Control[] children = ((Composite) control).getChildren();
			for (int i = 0; i < children.length; i++)
				texts(children[i], into);
		}
		return into;
	}

	static void type(final Shell shell, final String... values) {
		ui(new Callable<Object>() {
			public Object call() {
				List<Text> fields = texts(shell, new ArrayList<Text>());
				for (int i = 0; i < values.length; i++) {
					if (values[i] != null)
						fields.get(i).setText(values[i]);
				}
				return null;
			}
		});
	}

	/** The pointer goes over the user badge's info button, then clicks it. */
	static void clickUserInfo() {
		ui(new Callable<Object>() {
			public Object call() {
				Event move = new Event();
				move.x = 315;
				move.y = 10;
				agent.userBadge.notifyListeners(SWT.MouseMove, move);
				return null;
			}
		});
		click(agent.userBadge, 315, 10);
	}

	@Test
	public void savedUserInfoChangesTheServersRecordAndTheBadge() throws Exception {
		loginAs("agent1", "agent1pw");
		clickUserInfo();
		Shell info = dialog("yuki@example.com");
		type(info, null, "Suzuki");
		press(info, "Apply");
		close(dialog("Your information has been saved."));
		waitFor(new Callable<Boolean>() {
			public Boolean call() throws Exception {
				java.lang.reflect.Field text = UserBadge.class.getDeclaredField("text");
				text.setAccessible(true);
				return "SuzukiYuki(agent1)".equals(text.get(agent.userBadge));
			}
		});
		assertEquals("Suzuki", server.users.get("agent1").get("familyName"));
	}

	@Test
	public void userInfoTheServerRefusesLeavesTheWindowRunning() throws Exception {
		loginAs("agent1", "agent1pw");
		synchronized (server) {
			server.logins.clear();
		}
		clickUserInfo();
		final AtomicBoolean running = new AtomicBoolean();
		later(() -> running.set(true));
		waitFor(() -> running.get());
	}

	@Test
	public void passwordChangeFailsOnAWrongCurrentPasswordThenTheNewOneLogsIn() throws Exception {
		loginAs("agent2", "agent2pw");
		Shell passwd = dialog("Password Confirm");
		type(passwd, "wrong", "agent2new", "agent2new");
		press(passwd, "OK");
		close(dialog("the current password is wrong"));
		type(passwd, "agent2pw");
		press(passwd, "OK");
		close(dialog("Your password has been changed."));
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return ui(new Callable<Boolean>() {
					public Boolean call() {
						return passwd.isDisposed();
					}
				});
			}
		});
		logoutIfNeeded();
		loginAs("agent2", "agent2new");
		close(dialog("Password Confirm"));
		assertTrue(agent.loggedIn);
	}

	@Test
	public void reportAppliedAfterAViewerSessionIsStoredByTheServer() throws Exception {
		loginAs("agent1", "agent1pw");
		// a customer's session first: its report names that customer, the next one's does not
		server.push(30403, 322, new String[] { "", "", "R-5", "Ito Ken", "" }, new int[0]);
		close(dialog("Ito Ken"));
		press(agent.shell, "View");
		final Shell report = dialog("Write a report about this support session.");
		assertEquals("", ui(new Callable<String>() {
			public String call() {
				return texts(report, new ArrayList<Text>()).get(0).getText();
			}
		}));
		type(report, "Sato Rin", null, null, "Printer fixed");
		final Image buffer = ui(new Callable<Image>() {
			public Image call() {
				return (Image) report.getChildren()[0].getData("double-buffer-image");
			}
		});
		press(report, "Apply");
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return server.reports.size() == 1;
			}
		});
		Map<String, Object> saved = server.reports.get(0);
		assertEquals("agent1", saved.get("agent"));
		assertEquals("Sato Rin", saved.get("clientName"));
		assertEquals("Printer fixed", saved.get("content"));
		// the closed dialog's back buffer is released
		assertTrue(ui(new Callable<Boolean>() {
			public Boolean call() {
				return buffer.isDisposed();
			}
		}));
	}
}
