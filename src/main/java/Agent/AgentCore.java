package Agent;

import Agent.Comm.Session;
import Agent.Comm.SessionData;
import Agent.modal.SessionEntry;
import Agent.progress.AgentSupport;
import Agent.progress.StateButton;
import Agent.service.ViewerSession;
import app.core.ResourceManager;

import java.io.IOException;
import java.util.Vector;

import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Color;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Text;

/**
 * The main window's state and actions: login, logout, pages, the session server and the child programs.
 * The widgets are built by {@link AgentMain}.
 */
public abstract class AgentCore {

	Shell shell;
	Display display;
	ResourceManager messages;
	Color linkColor;

	// title bar and tabs
	Label titleBar;
	AgentSupport closeButton;
	AgentSupport minimizeButton;
	AgentSupport maximizeButton;
	AgentSupport settingsButton;
	AgentSupport firstTab;
	AgentSupport secondTab;
	AgentSupport thirdTab;
	AgentSupport fourthTab;
	AgentSupport fifthTab;
	AgentSupport sixthTab;
	AgentSupport seventhTab;
	AgentSupport selectedTab;
	Composite[] pages = new Composite[9];
	int state = 0;

	// login page
	Text serverText;
	Text idText;
	Text passwdText;
	Button sslButton;
	Button submitButton;
	Button pageButton;
	boolean loggedIn = false;
	boolean ssl = false;
	boolean loggedOut = false;
	boolean ready = false;
	long loginTime = 0;

	// network page
	Text proxyHostText;
	Text proxyPortText;
	String proxyIp = "";
	int proxyPort = 0;

	// remote control page
	Button firstButton;
	Button secondButton;
	Button thirdButton;
	Label modeLabel;
	AgentSupport modeButton;
	StateButton toolbarButton;
	int mode = 0;

	// history search
	AgentSupport startDateButton;
	AgentSupport endDateButton;
	Text startDateText;
	Text endDateText;

	// child programs
	Process viewerProcess;
	Process chatProcess;
	boolean chatRequested = false;
	SessionEntry waitEntry;

	public Vector notifyEvents = new Vector();
	public int[] positionSlots = new int[3];

	public static void setState(AgentCore agent, int page) {
		AgentSupport[] tabs = { null, agent.firstTab, agent.secondTab, agent.thirdTab, agent.fourthTab,
				agent.fifthTab, agent.sixthTab, agent.firstTab, agent.seventhTab };
		for (int i = 1; i < agent.pages.length; i++) {
			agent.pages[i].setVisible(i == page);
		}
		for (int i = 1; i < tabs.length; i++) {
			tabs[i].setSelected(false);
		}
		tabs[page].setSelected(true);
		agent.selectedTab = tabs[page];
		agent.state = page;
		agent.pageShown(page);
	}

	static void onFirstButton(AgentCore agent) {
		agent.startSession();
	}

	static void onSecondButton(AgentCore agent) {
		agent.startViewerChat(false);
	}

	static void onThirdButton(AgentCore agent) {
		if (agent.viewerProcess != null)
			agent.viewerProcess.destroy();
		if (agent.chatProcess != null)
			agent.chatProcess.destroy();
		if (agent.waitEntry != null) {
			agent.waitEntry.close();
			agent.waitEntry = null;
		}
	}

	static void setBusy(AgentCore agent, boolean busy) {
		agent.shell.setCursor(busy ? agent.display.getSystemCursor(SWT.CURSOR_WAIT) : null);
	}

	static void setChatProcess(AgentCore agent, Process process) {
		agent.chatProcess = process;
		agent.updateChildOutput();
	}

	static void setViewerProcess(AgentCore agent, Process process) {
		agent.viewerProcess = process;
		agent.updateChildOutput();
	}

	static void onReaderExit(AgentCore agent, int index) {
		System.out.println("reader exit : " + index);
		agent.readerExited(index);
	}

	// mode 1 is the chat mode of the connect form; choosing it again goes back to remote control
	static void setMode(AgentCore agent, int mode) {
		agent.mode = (agent.mode == mode) ? 0 : mode;
		agent.modeButton.setSelected(agent.mode == 1);
		agent.modeLabel.setText(agent.mode == 1 ? "Chat mode : on" : "Chat mode : off");
	}

	static void connectWith(AgentCore agent, boolean loggedIn) {
		setBusy(agent, false);
		agent.submitButton.setEnabled(true);
		SessionData data = ViewerSession.getInstance().getCommChannel();
		if (!loggedIn) {
			new InfoDialog(agent, agent.shell, "Login", null, "Login failed\nerror Code : " + data.retCode + "\n"
					+ data.detCode + " " + data.detailMessage, MessageDialog.ERROR, new String[] { "OK" }, 0).open();
			return;
		}
		agent.loginTime = System.currentTimeMillis();
		agent.loggedIn = true;
		// the proxy fields stay locked while the session connection reads them
		agent.setProxyTab(false);
		Session session = new Session(agent);
		try {
			if (!session.connect(data.sessionIp, Integer.parseInt(data.sessionPort)))
				showMessage(agent, "Session", "Cannot connect to the session server " + data.sessionIp + ":"
						+ data.sessionPort, 460, 150);
		} catch (NumberFormatException e) {
			e.printStackTrace();
		}
		agent.setProxyTab(true);
		agent.setTabsEnabled(true);
		setState(agent, 7);
		agent.loggedInShown();
	}

	static void onEnterKey(AgentCore agent) {
		agent.submitButton.notifyListeners(SWT.Selection, new Event());
	}

	// Enter in the proxy address goes on to the port
	static void onEnterKeyAlt(AgentCore agent) {
		agent.proxyPortText.setFocus();
	}

	// Enter in the other proxy fields goes back home
	static void onEnterKeyThird(AgentCore agent) {
		setState(agent, agent.loggedIn ? 7 : 1);
	}

	// after a logout: the server answered (or not); the login page is shown again
	static void afterLogout(AgentCore agent, boolean loggedOut) {
		System.out.println("logout : " + loggedOut);
		setState(agent, 1);
	}

	static void showMessage(AgentCore agent, String title, String message, final int width, final int height) {
		new MessageDialog(agent.shell, title, null, message, MessageDialog.INFORMATION, new String[] { "OK" }, 0) {
			protected Point getInitialSize() {
				return new Point(width, height);
			}
		}.open();
	}

	static void onSelect(AgentCore agent) {
		agent.connectToRoom();
	}

	void logout() {
		new ServerConnectThread(this, new LogoutTask(this, false)).start();
	}

	void cleanup() {
		if (loggedIn)
			ViewerSession.getInstance().getDispatcher().logout();
		loggedIn = false;
		onSessionClosed();
		if (viewerProcess != null)
			viewerProcess.destroy();
		if (chatProcess != null)
			chatProcess.destroy();
	}

	void initialize() {
		setTabsEnabled(false);
		setState(this, 1);
	}

	void clearSession() {
		loggedIn = false;
		onSessionClosed();
		ViewerSession.registerSession(null);
		setTabsEnabled(false);
		loggedInShown();
	}

	void showLoginView() {
		setState(this, 1);
		idText.setFocus();
	}

	void submit() {
		String address = serverText.getText().trim();
		String id = idText.getText().trim();
		String password = passwdText.getText();
		if (id.length() == 0 || password.length() == 0) {
			setBusy(this, false);
			submitButton.setEnabled(true);
			showMessage(this, "Login", "Enter your ID and password.", 460, 150);
			return;
		}
		ssl = sslButton.getSelection();
		String host = address;
		String port = "";
		int colon = address.lastIndexOf(':');
		if (colon > 0) {
			host = address.substring(0, colon);
			port = address.substring(colon + 1);
		}
		new LoginThread(this, host, port, id, password, new ConnectTask(this)).start();
	}

	void search(int page) {
		refreshLogList(page);
	}

	void setTabsEnabled(boolean enabled) {
		AgentSupport[] tabs = { thirdTab, fourthTab, fifthTab, sixthTab, seventhTab };
		for (int i = 0; i < tabs.length; i++) {
			tabs[i].setEnabled(enabled);
		}
	}

	// the stream of the child that takes the session server's packets: the chat if it runs, else the viewer
	void updateChildOutput() {
		Process child = (chatProcess != null) ? chatProcess : viewerProcess;
		ViewerSession.output = (child != null) ? new java.io.PrintStream(child.getOutputStream(), true) : null;
	}

	Process exec(String command) throws IOException {
		System.out.println("exec : " + command);
		return Runtime.getRuntime().exec(command);
	}

	public void forceLogout() {
		display.asyncExec(new LogoutTask(this, true));
	}

	public void sendToChild(byte[] packet) {
		// a reader thread may set the stream to null meanwhile: take it once
		java.io.OutputStream output = ViewerSession.output;
		try {
			if (output != null) {
				output.write(packet);
				output.flush();
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	public void onSessionClosed() {
		Session session = ViewerSession.getInstance().getSession();
		if (session == null)
			return;
		session.running = false;
		try {
			if (session.getSocket() != null)
				session.getSocket().close();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	public String getProxyIp() {
		return proxyIp;
	}

	public int getProxyPort() {
		return proxyPort;
	}

	public String getAgentId() {
		return ViewerSession.getInstance().getCommChannel().loginId;
	}

	public long getTimeStamp() {
		return loginTime;
	}

	public String getSignature() {
		return ViewerSession.getInstance().getCommChannel().sEncurId;
	}

	public String getToken() {
		return ViewerSession.getInstance().getCommChannel().encurId;
	}

	public abstract void processNotifyEvents();

	public abstract void customerConnected(String roomId, String customerName, String customerInfo);

	public abstract String getProxyUserID();

	public abstract String getProxyPasswd();

	abstract void refreshLogList(int page);

	abstract void startSession();

	abstract void startViewerChat(boolean requested);

	abstract void openChat(String guid, boolean requested);

	abstract void connectToRoom();

	abstract void setProxyTab(boolean enabled);

	abstract void pageShown(int page);

	abstract void loggedInShown();

	abstract void readerExited(int index);

	abstract void openSettings();
}
