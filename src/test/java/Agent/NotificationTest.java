package Agent;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;
import java.util.concurrent.Callable;

import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Rectangle;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Listener;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.TableItem;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import Agent.Comm.AgentWebClient;
import Agent.service.ViewerSession;

/** Support requests (page 7) and the session server's notifications, through the real window. */
public class NotificationTest extends AgentTestCase {

	@Before
	public void loggedIn() throws Exception {
		if (!agent.loggedIn)
			loginAs("agent1", "agent1pw");
	}

	/** A viewer or chat started by a test fails at once here (Mac-only flags); wait until the window took it down. */
	@After
	public void childProgramsEnded() throws Exception {
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return ui(new Callable<Boolean>() {
					public Boolean call() {
						return agent.viewerEntry == null && agent.chatEntry == null;
					}
				});
			}
		});
	}

	/** A customer registers through the stand-in: the request is stored and its 301 notify pushed. */
	static String register(String client) {
		Hashtable params = new Hashtable();
		params.put("clientname", client);
		params.put("requestcontent", "help");
		String answer = AgentWebClient.postForm("http://localhost:" + server.getWebPort() + "/stub/request", params);
		return answer.substring(answer.indexOf("<GUID>") + 6, answer.indexOf("</GUID>"));
	}

	static List<Shell> toasts(final String text) {
		return ui(new Callable<List<Shell>>() {
			public List<Shell> call() {
				List<Shell> found = new ArrayList<Shell>();
				Shell[] shells = display.getShells();
				for (int i = 0; i < shells.length; i++) {
					if (shells[i] != agent.shell && shells[i].isVisible() && shows(shells[i], text))
						found.add(shells[i]);
				}
				return found;
			}
		});
	}

	/** Clicks the label of a toast with this text ("": its first label, the close button), without waiting. */
	static void clickLabel(final Shell toast, final String text) {
		later(new Runnable() {
			public void run() {
				click(find(toast, Label.class, text), 5, 5);
			}
		});
	}

	static boolean listed(final String text) {
		return ui(new Callable<Boolean>() {
			public Boolean call() {
				TableItem[] items = agent.requestTable.getItems();
				for (int i = 0; i < items.length; i++) {
					if (items[i].getText(1).equals(text))
						return true;
				}
				return false;
			}
		});
	}

	@Test
	public void requestListPaintsTheTypeIconOfEveryRow() throws Exception {
		final List<Object> painted = new java.util.Vector<Object>();
		final int rows = ui(new Callable<Integer>() {
			public Integer call() {
				agent.requestTable.addListener(SWT.PaintItem, new Listener() {
					public void handleEvent(Event event) {
						if (event.index == 0 && !painted.contains(event.item))
							painted.add(event.item);
					}
				});
				agent.refresh();
				agent.requestTable.redraw();
				return listed("Sato Rin") && agent.requestTable.getItemCount() == agent.requestRows.size() ? agent.requestRows.size() : 0;
			}
		});
		assertTrue(rows > 0);
		// the painter runs first on each row; a row it failed on never reaches the probe (read off the UI thread,
		// which such a failure ends)
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return painted.size() == rows;
			}
		});
	}

	@Test
	public void refreshLinkBringsARequestAddedOnTheServer() throws Exception {
		register("Kato Jun");
		clickLabel(dialog("is requesting support"), "");
		assertFalse(listed("Kato Jun"));
		click(agent.requestLinkLabel, 5, 5);
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return listed("Kato Jun");
			}
		});
	}

	@Test
	public void runningARequestFromTheListReachesTheServersAccept() throws Exception {
		final String guid = register("Abe Mai");
		clickLabel(dialog("is requesting support"), "");
		final int row = ui(new Callable<Integer>() {
			public Integer call() {
				agent.refresh();
				for (int i = 0; i < agent.requestRows.size(); i++) {
					if (((StringArrayHolder) agent.requestRows.get(i)).getItem(0).equals(guid)) {
						agent.requestTable.setSelection(i);
						agent.requestTable.notifyListeners(SWT.MouseMove, new Event());
						return i;
					}
				}
				return -1;
			}
		});
		assertTrue(row >= 0);
		click(agent.requestTable, 30, 30);
		assertTrue(toasts("has requested support").isEmpty());
		click(agent.requestTable, 30, 30);
		press(dialog("Abe Mai has requested support."), "Start");
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return server.acceptedRequests.contains(guid) && !listed("Abe Mai");
			}
		});
	}

	@Test
	public void confirmingARegistrationToastOpensTheRequest() throws Exception {
		int before = server.acceptedRequests.size();
		register("Ono Mei");
		Shell toast = dialog("is requesting support through RemoteCall.");
		assertEquals(1, agent.slotStates[0]);
		clickLabel(toast, "OK");
		press(dialog("Ono Mei has requested support."), "Cancel");
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return toasts("requested support").isEmpty() && agent.slotStates[0] == 0;
			}
		});
		assertEquals(before, server.acceptedRequests.size());
	}

	@Test
	public void twoRegistrationsAtOnceStackInTwoSlots() throws Exception {
		register("Ueda Ko");
		register("Endo Sho");
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return toasts("is requesting support").size() == 2;
			}
		});
		final List<Shell> shown = toasts("is requesting support");
		assertEquals(1, agent.slotStates[0]);
		assertEquals(1, agent.slotStates[1]);
		assertEquals(150, Math.abs(ui(new Callable<Integer>() {
			public Integer call() {
				return shown.get(0).getLocation().y - shown.get(1).getLocation().y;
			}
		})));
		// both toasts, with their buttons, lie in the screen's client area
		assertTrue(ui(new Callable<Boolean>() {
			public Boolean call() {
				Rectangle area = display.getPrimaryMonitor().getClientArea();
				Rectangle both = shown.get(0).getBounds().union(shown.get(1).getBounds());
				return area.union(both).equals(area);
			}
		}));
		clickLabel(shown.get(1), "");
		clickLabel(shown.get(0), "");
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return toasts("is requesting support").isEmpty() && agent.slotStates[0] + agent.slotStates[1] == 0;
			}
		});
	}

	@Test
	public void aToastLeftAloneClosesItselfAfterItsTimeout() throws Exception {
		int before = server.calls().size();
		register("Iida Ren");
		dialog("is requesting support");
		Thread.sleep(25000);
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return toasts("is requesting support").isEmpty() && agent.slotStates[0] == 0;
			}
		});
		for (String call : server.calls().subList(before, server.calls().size()))
			assertFalse(call, call.startsWith("/stub/supportrequest_view"));
	}

	@Test
	public void viewerShareAcceptedAndRejectedEachAnswerTheServer() throws Exception {
		final int before = server.roundShareAnswers.size();
		String[] share = { "S-77", "host", "Kim", "pw" };
		server.push(30403, 316, share, new int[] { ViewerSession.viewerSharePort });
		clickLabel(dialog("RemoteCall: Kim requests a remote control session."), "Yes");
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return server.roundShareAnswers.size() == before + 1;
			}
		});
		assertEquals("S-77", ViewerSession.getInstance().getCommChannel().roomId);
		server.push(30403, 316, share, new int[] { ViewerSession.viewerSharePort });
		clickLabel(dialog("RemoteCall: Kim requests a remote control session."), "No");
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return server.roundShareAnswers.size() == before + 2;
			}
		});
		assertEquals("[1, 0]", server.roundShareAnswers.subList(before, before + 2).toString());
	}

	@Test
	public void chatShareAcceptedConfirmsAndWaitsInTheRequestersRoom() throws Exception {
		final int before = server.chatShares.size();
		server.push(30403, 316, new String[] { "S-88", "host", "Lim", "pw" }, new int[] { 2 });
		clickLabel(dialog("RemoteCall: Lim requests a chat session."), "Yes");
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return server.chatShares.size() == before + 2;
			}
		});
		assertEquals("confirm", server.chatShares.get(before).get("kind"));
		assertEquals("wait", server.chatShares.get(before + 1).get("kind"));
		assertEquals("S-88", server.chatShares.get(before + 1).get("roomId"));
	}

	@Test
	public void chatConnectShareWaitAndViewerRejectWithoutAChildThenCustomerConnect() throws Exception {
		server.push(30403, 311, new String[] { "", "", "R-1" }, new int[0]);
		server.push(30403, 319, new String[] { "", "", "Kim", "pw", "desc" }, new int[] { 2 });
		server.push(30403, 320, new String[] { "", "", "V-1" }, new int[0]);
		server.push(30403, 322, new String[] { "", "", "R-9", "Lee", "info" }, new int[0]);
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return agent.callInfo.equals("R-9,Lee,info");
			}
		});
		assertTrue(ViewerSession.getInstance().getSession().running);
		assertEquals(1, server.push(30403, 304, new String[0], new int[] { 1 }));
	}
}
