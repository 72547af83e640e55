package Agent;

import Agent.Comm.AgentWebClient;
import Agent.Comm.ClientChannel;
import Agent.Comm.CommConstants;
import Agent.Comm.NotifyEvent;
import Agent.Comm.SessionData;
import Agent.modal.ActionMenuDialog;
import Agent.modal.InputDialog;
import Agent.modal.PasswdConfirmDlg;
import Agent.modal.ReportDialog;
import Agent.modal.SessionEntry;
import Agent.modal.SessionInfoPanel;
import Agent.modal.SupportRequestDlg;
import Agent.progress.AgentSupport;
import Agent.progress.ColorSlider;
import Agent.progress.StateButton;
import Agent.progress.UserBadge;
import Agent.progress.ZoomSlider;
import Agent.service.ViewerSession;
import app.core.ResourceManager;
import control.AppleMenuListener;
import control.AutoProxyOnMac;

import java.io.IOException;
import java.io.InputStream;
import java.net.URLDecoder;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Hashtable;
import java.util.List;
import java.util.Queue;
import java.util.Vector;
import java.util.concurrent.ConcurrentLinkedQueue;

import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Color;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Canvas;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.FileDialog;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Menu;
import org.eclipse.swt.widgets.MenuItem;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.widgets.TableColumn;
import org.eclipse.swt.widgets.TableItem;
import org.eclipse.swt.widgets.Text;
import org.json.simple.JSONArray;
import org.json.simple.JSONObject;
import org.json.simple.parser.JSONParser;

/**
 * The agent's main window: a borderless shell with a title bar, seven tabs and the pages they show.
 */
public class AgentMain extends AgentCore {

	private static AgentMain agent;

	ResourceManager resources;
	Image spriteImage;
	Image buttonImage;
	Image statusIcon0;
	Image statusIcon1;
	Image statusIcon2;
	Image statusIcon3;
	UserBadge userBadge;
	Menu settingsMenu;

	// history page (5)
	Table historyTable;
	Vector historyRows = new Vector();
	int historyPageNumber = 1;
	int historySize = 0;
	AgentSupport searchButton;
	AgentSupport startPickButton;
	AgentSupport endPickButton;

	// support requests (7)
	Table requestTable;
	Vector requestRows = new Vector();
	Label requestLinkLabel;

	// reservations (6)
	Table reservationTable;
	Vector reservationRows = new Vector();
	int reservationPageNumber = 1;
	int reservationSize = 0;
	Label reservationLinkLabel;
	AgentSupport reservationStartPickButton;
	AgentSupport reservationEndPickButton;
	Text reservationStartDateText;
	Text reservationEndDateText;

	boolean clickReady = false;

	// remote control (3)
	Text roomText;
	Text requestText;
	ColorSlider colorSlider;
	ZoomSlider zoomSlider;
	SessionInfoPanel sessionPanel;
	SessionEntry viewerEntry;
	SessionEntry chatEntry;
	String[] customer = { "", "", "" };
	String sessionStart = "";

	// favourites and short messages (4), file box (8)
	Table favoriteTable;
	Table shortMsgTable;
	Table fileTable;
	Button addFavoriteButton;
	Button addShortMsgButton;
	Button uploadButton;

	// notifications
	int[] slotStates;
	Queue smartNotifyQueue = new ConcurrentLinkedQueue();
	Object pendingNotify;
	String callInfo = "";
	String requesterName = "";
	String roomId = "";
	boolean sessionActive = false;

	// network page (2)
	Button proxyEnabled;
	Button useAutoProxy;
	Text proxyUserText;
	Text proxyPasswdText;
	String proxyUserId = "";
	String proxyPasswd = "";
	String autoProxyUserId = "";
	String autoProxyPasswd = "";

	public AgentMain() {
		agent = this;
		slotStates = positionSlots;
	}

	static AgentMain createAgent(boolean register) {
		if (agent == null)
			agent = new AgentMain();
		if (register)
			ViewerSession.getInstance().setController(agent);
		return agent;
	}

	public void start(String[] args) {
		createAgent(true);
		display = Display.getDefault();
		shell = new Shell(display, SWT.NO_TRIM);
		shell.setText("RemoteCall Agent");
		shell.setSize(340, 560);
		shell.setBackground(display.getSystemColor(SWT.COLOR_WHITE));
		resources = ResourceManager.getInstance();
		messages = resources;
		linkColor = new Color(display, 0, 102, 204);
		buttonImage = loadImage("Res/Main/button.png");
		spriteImage = loadImage("Res/Main/refresh.png");
		statusIcon0 = loadImage("Res/Main/status0.png");
		statusIcon1 = loadImage("Res/Main/status1.png");
		statusIcon2 = loadImage("Res/Main/status2.png");
		statusIcon3 = loadImage("Res/Main/status3.png");

		buildTitleBar();
		for (int i = 1; i < pages.length; i++) {
			pages[i] = (i == 3) ? new Canvas(shell, SWT.NONE) : new Composite(shell, SWT.NONE);
			pages[i].setBounds(0, 90, 340, 470);
			pages[i].setBackground(display.getSystemColor(SWT.COLOR_WHITE));
			pages[i].setVisible(false);
		}
		buildLoginPage(pages[1]);
		buildNetworkPage(pages[2]);
		buildControlPage((Canvas) pages[3]);
		buildFavoritePage(pages[4]);
		buildHistoryPage(pages[5]);
		buildReservationPage(pages[6]);
		buildRequestPage(pages[7]);
		buildFilePage(pages[8]);

		shell.addDisposeListener(new ShellDisposeListener(this));
		if (System.getProperty("os.name", "").toLowerCase().startsWith("mac")) {
			com.apple.eawt.Application application = com.apple.eawt.Application.getApplication();
			application.addApplicationListener(new AppleMenuListener(shell, spriteImage,
					AgentSupport.getModuleVersion("agent.jar")));
			application.setEnabledPreferencesMenu(true);
		}
		display.asyncExec(new InitTask(this));
		shell.open();
		while (!shell.isDisposed()) {
			if (!display.readAndDispatch())
				display.sleep();
		}
		display.dispose();
	}

	private Image loadImage(String path) {
		try (InputStream in = getClass().getClassLoader().getResourceAsStream(path)) {
			return new Image(display, in);
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}

	private AgentSupport newButton(Composite parent, String text, int x, int y, int w, int h, int frame) {
		AgentSupport button = new AgentSupport(parent, buttonImage, frame);
		button.label.setText(text);
		button.setBounds(x, y, w, h);
		return button;
	}

	private Text newText(Composite parent, String label, int y, int style) {
		Label name = new Label(parent, SWT.NONE);
		name.setText(label);
		name.setBackground(parent.getBackground());
		name.setBounds(20, y + 2, 100, 20);
		Text text = new Text(parent, SWT.BORDER | style);
		text.setBounds(125, y, 195, 22);
		return text;
	}

	private Button newButton(Composite parent, int style, String text, int x, int y, int w) {
		Button button = new Button(parent, style);
		button.setText(text);
		button.setBounds(x, y, w, 26);
		return button;
	}

	private Table newTable(Composite parent, int x, int y, int w, int h, String[] columns, int[] widths) {
		Table t = new Table(parent, SWT.BORDER | SWT.SINGLE | SWT.FULL_SELECTION);
		t.setHeaderVisible(true);
		t.setBounds(x, y, w, h);
		for (int i = 0; i < columns.length; i++) {
			TableColumn column = new TableColumn(t, SWT.NONE);
			column.setText(columns[i]);
			column.setWidth(widths[i]);
		}
		return t;
	}

	private void buildTitleBar() {
		DragListener drag = new DragListener(this);
		titleBar = new Label(shell, SWT.NONE);
		titleBar.setText("  RemoteCall Agent");
		Color barColor = new Color(display, 0, 82, 147);
		titleBar.setBackground(barColor);
		titleBar.setForeground(display.getSystemColor(SWT.COLOR_WHITE));
		titleBar.setBounds(0, 0, 340, 28);
		titleBar.addListener(SWT.MouseDown, drag);
		titleBar.addListener(SWT.MouseUp, drag);
		titleBar.addListener(SWT.MouseMove, drag);
		settingsButton = newButton(shell, "S", 246, 4, 20, 20, 20);
		minimizeButton = newButton(shell, "_", 270, 4, 20, 20, 20);
		maximizeButton = newButton(shell, "O", 294, 4, 20, 20, 20);
		closeButton = newButton(shell, "X", 318, 4, 20, 20, 20);
		String[] names = { "Home", "Net", "Control", "Favs", "History", "Resv.", "Files" };
		AgentSupport[] tabs = new AgentSupport[names.length];
		for (int i = 0; i < tabs.length; i++) {
			tabs[i] = newButton(shell, names[i], 2 + 48 * i, 30, 48, 26, 26);
		}
		firstTab = tabs[0];
		secondTab = tabs[1];
		thirdTab = tabs[2];
		fourthTab = tabs[3];
		fifthTab = tabs[4];
		sixthTab = tabs[5];
		seventhTab = tabs[6];
		AgentSupport[] chrome = { settingsButton, minimizeButton, maximizeButton, closeButton, firstTab, secondTab,
				thirdTab, fourthTab, fifthTab, sixthTab, seventhTab };
		for (int i = 0; i < chrome.length; i++) {
			chrome[i].label.moveAbove(titleBar);
			chrome[i].addListener(SWT.MouseDown, drag);
			chrome[i].addListener(SWT.MouseUp, drag);
			chrome[i].addListener(SWT.MouseEnter, drag);
			chrome[i].addListener(SWT.MouseExit, drag);
		}
		userBadge = new UserBadge(shell, shell, buttonImage, buttonImage, buttonImage, buttonImage, buttonImage,
				buttonImage, buttonImage, buttonImage);
		userBadge.setBounds(0, 58, 340, 30);
		userBadge.setBackground(barColor);
		userBadge.setVisible(false);
	}

	private void buildLoginPage(Composite page) {
		serverText = newText(page, "Server", 20, SWT.NONE);
		idText = newText(page, "ID", 50, SWT.NONE);
		passwdText = newText(page, "Password", 80, SWT.PASSWORD);
		serverText.addListener(SWT.KeyDown, new EnterCharListener(this));
		idText.addListener(SWT.KeyDown, new EnterCharListenerAlt(this));
		passwdText.addListener(SWT.KeyDown, new EnterCharListenerFourth(this));
		sslButton = newButton(page, SWT.CHECK, "SSL", 125, 108, 100);
		submitButton = newButton(page, SWT.PUSH, "Login", 125, 140, 90);
		submitButton.addListener(SWT.Selection, new ButtonDisableListener(this));
		pageButton = newButton(page, SWT.PUSH, "Network", 225, 140, 95);
		pageButton.addListener(SWT.Selection, new ButtonActionListener(this));
	}

	private void buildNetworkPage(Composite page) {
		proxyEnabled = newButton(page, SWT.CHECK, "Use a proxy", 20, 15, 200);
		useAutoProxy = newButton(page, SWT.CHECK, "Use auto proxy", 20, 40, 200);
		proxyHostText = newText(page, "Proxy address", 75, SWT.NONE);
		proxyPortText = newText(page, "Proxy port", 105, SWT.NONE);
		proxyUserText = newText(page, "User", 135, SWT.NONE);
		proxyPasswdText = newText(page, "Password", 165, SWT.PASSWORD);
		proxyPortText.addVerifyListener(new DigitsOnlyVerifyListener(this));
		proxyPortText.setTextLimit(5);
		proxyHostText.addListener(SWT.KeyDown, new EnterCharListenerSecond(this));
		proxyPortText.addListener(SWT.KeyDown, new EnterCharListenerThird(this));
		proxyUserText.addListener(SWT.KeyDown, new EnterCharListenerThird(this));
		proxyPasswdText.addListener(SWT.KeyDown, new EnterCharListenerThird(this));
	}

	private void buildControlPage(Canvas page) {
		roomText = newText(page, "Connection No.", 10, SWT.NONE);
		roomText.addListener(SWT.KeyDown, new EnterKeyListener(this));
		requestText = newText(page, "Request ID", 40, SWT.NONE);
		requestText.addListener(SWT.KeyDown, new ThirdEnterKeyListener(this));
		ToolbarListener toolbar = new ToolbarListener(this);
		toolbarButton = new StateButton(page, SWT.NONE, true);
		toolbarButton.setText("Connect");
		toolbarButton.setBounds(20, 72, 93, 26);
		int[] events = { SWT.MouseDown, SWT.MouseUp, SWT.MouseEnter, SWT.MouseExit, SWT.FocusIn, SWT.FocusOut };
		for (int i = 0; i < events.length; i++) {
			toolbarButton.control.addListener(events[i], toolbar);
		}
		modeButton = newButton(page, "o", 125, 75, 20, 20, 20);
		modeButton.addListener(SWT.MouseDown, new CloseButtonListener(this));
		modeButton.addListener(SWT.MouseUp, new CloseButtonListener(this));
		modeLabel = new Label(page, SWT.NONE);
		modeLabel.setText("Chat mode : off");
		modeLabel.setBackground(page.getBackground());
		modeLabel.setBounds(150, 77, 170, 20);
		modeLabel.addMouseListener(new LabelMouseListener(this));
		modeLabel.addMouseTrackListener(new LabelHoverListener(this));
		ButtonActionListener action = new ButtonActionListener(this);
		firstButton = newButton(page, SWT.PUSH, "View", 20, 104, 95);
		secondButton = newButton(page, SWT.PUSH, "Chat", 122, 104, 95);
		thirdButton = newButton(page, SWT.PUSH, "End", 224, 104, 96);
		firstButton.addListener(SWT.Selection, action);
		secondButton.addListener(SWT.Selection, action);
		thirdButton.addListener(SWT.Selection, action);
		sessionPanel = new SessionInfoPanel(page, SWT.NONE);
		sessionPanel.positionPanel(308, 200);
		sessionPanel.setVisible(false);
		Label color = new Label(page, SWT.NONE);
		color.setText("Colour");
		color.setBackground(page.getBackground());
		color.setBounds(20, 345, 80, 20);
		colorSlider = new ColorSlider(page);
		colorSlider.setBounds(110, 335, 210, 45);
		Label quality = new Label(page, SWT.NONE);
		quality.setText("Quality");
		quality.setBackground(page.getBackground());
		quality.setBounds(20, 400, 80, 20);
		zoomSlider = new ZoomSlider(page);
		zoomSlider.setBounds(110, 390, 210, 45);
	}

	private void buildFavoritePage(Composite page) {
		PageActionListener action = new PageActionListener(this);
		favoriteTable = newTable(page, 10, 10, 320, 190, new String[] { "Favorite", "URL" }, new int[] { 110, 190 });
		favoriteTable.addListener(SWT.MouseUp, action);
		addFavoriteButton = newButton(page, SWT.PUSH, "Add", 250, 205, 80);
		addFavoriteButton.addListener(SWT.Selection, action);
		shortMsgTable = newTable(page, 10, 240, 320, 190, new String[] { "Hotkey", "Message" }, new int[] { 60,
				240 });
		addShortMsgButton = newButton(page, SWT.PUSH, "Add", 250, 435, 80);
		addShortMsgButton.addListener(SWT.Selection, action);
	}

	private Text[] buildDateRange(Composite page, Text[] texts, AgentSupport[] pickers) {
		String today = new SimpleDateFormat("yyyy-M-d").format(new Date());
		String monthAgo = new SimpleDateFormat("yyyy-M-d").format(new Date(System.currentTimeMillis() - 30L * 86400000L));
		for (int i = 0; i < 2; i++) {
			texts[i] = new Text(page, SWT.BORDER);
			texts[i].setText(i == 0 ? monthAgo : today);
			texts[i].setBounds(10 + 125 * i, 10, 95, 22);
			pickers[i] = newButton(page, "...", 107 + 125 * i, 11, 20, 20, 20);
		}
		return texts;
	}

	private void buildHistoryPage(Composite page) {
		Text[] texts = new Text[2];
		AgentSupport[] pickers = new AgentSupport[2];
		buildDateRange(page, texts, pickers);
		startDateText = texts[0];
		endDateText = texts[1];
		startPickButton = startDateButton = pickers[0];
		endPickButton = endDateButton = pickers[1];
		startPickButton.addListener(SWT.MouseDown, new BrowseButtonListener(this));
		startPickButton.addListener(SWT.MouseUp, new BrowseButtonListener(this));
		endPickButton.addListener(SWT.MouseDown, new SecondBrowseButtonListener(this));
		endPickButton.addListener(SWT.MouseUp, new SecondBrowseButtonListener(this));
		startDateText.addKeyListener(new EnterKeyListener((AgentCore) this));
		endDateText.addKeyListener(new KeyEnterListener(this));
		searchButton = newButton(page, "Search", 262, 8, 68, 26, 26);
		searchButton.addListener(SWT.MouseDown, new ButtonListener(this));
		searchButton.addListener(SWT.MouseUp, new ButtonListener(this));
		historyTable = newTable(page, 10, 40, 320, 420, new String[] { "Type", "Date", "Time" }, new int[] { 50, 160,
				100 });
		historyTable.addListener(SWT.MeasureItem, new RowHeightListener(this));
		historyTable.addListener(SWT.PaintItem, new TableSelectPainter(this));
		historyTable.addMouseMoveListener(new HoverResetListener(this));
		historyTable.addListener(SWT.MouseUp, new ItemActivateListener(this));
	}

	private void buildReservationPage(Composite page) {
		Text[] texts = new Text[2];
		AgentSupport[] pickers = new AgentSupport[2];
		buildDateRange(page, texts, pickers);
		reservationStartDateText = texts[0];
		reservationEndDateText = texts[1];
		reservationStartPickButton = pickers[0];
		reservationEndPickButton = pickers[1];
		reservationStartPickButton.label.addMouseListener(new CancelListener(this));
		reservationEndPickButton.label.addMouseListener(new FourthFileBrowseListener(this));
		reservationStartDateText.addListener(SWT.KeyDown, new SecondEnterKeyListener(this));
		reservationEndDateText.addListener(SWT.KeyDown, new SecondEnterKeyListener(this));
		reservationLinkLabel = new Label(page, SWT.NONE);
		reservationLinkLabel.setText("Refresh");
		reservationLinkLabel.setBackground(page.getBackground());
		reservationLinkLabel.setBounds(270, 12, 60, 20);
		OkListener link = new OkListener(this);
		int[] events = { SWT.MouseDown, SWT.MouseUp, SWT.MouseEnter, SWT.MouseExit };
		for (int i = 0; i < events.length; i++) {
			reservationLinkLabel.addListener(events[i], link);
		}
		reservationTable = newTable(page, 10, 40, 320, 420, new String[] { "Status", "Name", "Tel", "Date" },
				new int[] { 50, 80, 80, 100 });
		reservationTable.addListener(SWT.PaintItem, new CloseRunnable(this));
		reservationTable.addMouseMoveListener(new ContentResizeListener(this));
		reservationTable.addListener(SWT.MouseUp, new ConfirmListener(this));
	}

	private void buildRequestPage(Composite page) {
		Label title = new Label(page, SWT.NONE);
		title.setText("Support requests");
		title.setBackground(page.getBackground());
		title.setBounds(10, 10, 200, 20);
		Canvas icon = new Canvas(page, SWT.NONE);
		icon.setBounds(240, 6, 24, 24);
		icon.addPaintListener(new ImagePainter(this));
		requestLinkLabel = new Label(page, SWT.NONE);
		requestLinkLabel.setText("Refresh");
		requestLinkLabel.setBackground(page.getBackground());
		requestLinkLabel.setBounds(270, 10, 60, 20);
		ForegroundColorListener link = new ForegroundColorListener(this);
		int[] events = { SWT.MouseDown, SWT.MouseUp, SWT.MouseEnter, SWT.MouseExit };
		for (int i = 0; i < events.length; i++) {
			requestLinkLabel.addListener(events[i], link);
		}
		requestTable = newTable(page, 10, 35, 320, 425, new String[] { "Type", "Name", "Request", "Date" }, new int[] {
				50, 80, 100, 80 });
		requestTable.addListener(SWT.MeasureItem, new SecondRowHeightListener(this));
		requestTable.addListener(SWT.PaintItem, new TablePainter(this));
		requestTable.addMouseMoveListener(new SecondHoverResetListener(this));
		requestTable.addMouseListener(new ItemClickListener(this));
	}

	private void buildFilePage(Composite page) {
		PageActionListener action = new PageActionListener(this);
		fileTable = newTable(page, 10, 10, 320, 415, new String[] { "File", "Size" }, new int[] { 210, 90 });
		fileTable.addListener(SWT.MouseUp, action);
		uploadButton = newButton(page, SWT.PUSH, "Upload", 250, 432, 80);
		uploadButton.addListener(SWT.Selection, action);
	}

	private static AgentWebClient web() {
		return ViewerSession.getInstance().getDispatcher();
	}

	private static SessionData data() {
		return ViewerSession.getInstance().getCommChannel();
	}

	private void showError(List list) {
		MessageDialog.openInformation(shell, "", "error Code : " + list.get(0) + "\n" + list.get(1));
	}

	void openSettings() {
		PageActionListener action = new PageActionListener(this);
		// the items follow the login state: the former menu gives way to a new one
		if (settingsMenu != null)
			settingsMenu.dispose();
		Menu menu = settingsMenu = new Menu(shell, SWT.POP_UP);
		String[] names = loggedIn ? new String[] { "Network", "Change password", "Logout" }
				: new String[] { "Network" };
		for (int i = 0; i < names.length; i++) {
			MenuItem item = new MenuItem(menu, SWT.PUSH);
			item.setText(names[i]);
			item.setData(Integer.valueOf(i));
			item.addListener(SWT.Selection, action);
		}
		menu.setLocation(display.map(settingsButton.label, null, 0, 20));
		menu.setVisible(true);
	}

	void changePassword(String title) {
		new PasswdConfirmDlg(shell, data().urlChangePassword, title, data().loginId);
	}

	void pageShown(int page) {
		if (page == 4) {
			refreshFavorites();
		} else if (page == 7) {
			refresh();
		} else if (page == 8) {
			refreshFiles();
		}
	}

	void loggedInShown() {
		userBadge.setVisible(loggedIn);
		if (!loggedIn)
			return;
		userBadge.setText(UserBadge.getDisplayName());
		String days = data().passwordWillExpiredAfter;
		if (days.length() > 0)
			changePassword("Your password expires in " + days + " days");
	}

	// one record of a server list: count fields from index from
	private static String[] record(List list, int from, int count) {
		String[] row = new String[count];
		for (int j = 0; j < count; j++) {
			row[j] = (String) list.get(from + j);
		}
		return row;
	}

	void refreshLogList(int page) {
		if (page == 1) {
			historyTable.removeAll();
			historyRows.clear();
			historySize = 0;
			historyPageNumber = 1;
		} else if (historyRows.size() >= historySize) {
			return;
		}
		List list = web().fetchUseHistory(new String[] { startDateText.getText(), endDateText.getText(),
				String.valueOf(page) });
		if (!CommConstants.SUCCESS_CODE.equals(list.get(0))) {
			if (page == 1)
				showError(list);
			return;
		}
		historySize = Integer.parseInt((String) list.get(2));
		for (int i = 3; i + 3 < list.size(); i += 4) {
			String[] row = record(list, i, 4);
			historyRows.add(new StringArrayHolder(row));
			new TableItem(historyTable, SWT.NONE).setText(new String[] { "", row[2], row[3] });
		}
	}

	void refreshRCSupportTable(int page) {
		if (page == 1) {
			reservationTable.removeAll();
			reservationRows.clear();
			reservationSize = 0;
			reservationPageNumber = 1;
		} else if (reservationRows.size() >= reservationSize) {
			return;
		}
		List list = web().fetchReservationList(new String[] { reservationStartDateText.getText(),
				reservationEndDateText.getText(), String.valueOf(page) });
		if (!CommConstants.SUCCESS_CODE.equals(list.get(0))) {
			if (page == 1)
				showError(list);
			return;
		}
		reservationSize = Integer.parseInt((String) list.get(1));
		for (int i = 2; i + 4 < list.size(); i += 5) {
			String[] row = record(list, i, 5);
			reservationRows.add(new StringArrayHolder(row));
			new TableItem(reservationTable, SWT.NONE).setText(new String[] { row[1], row[2], row[3], row[4] });
		}
	}

	void refresh() {
		requestTable.removeAll();
		requestRows.clear();
		List list = web().fetchSupportRequests();
		if (!CommConstants.SUCCESS_CODE.equals(list.get(0))) {
			System.out.println("support requests : " + list);
			return;
		}
		for (int i = 1; i + 8 < list.size(); i += 9) {
			String[] row = record(list, i, 9);
			requestRows.add(new StringArrayHolder(row));
			new TableItem(requestTable, SWT.NONE).setText(new String[] { "", row[2], row[5], row[6] });
		}
	}

	// a support request: its detail, then the accept and the session (chat: the chat program instead of the viewer)
	void connectTo(String viewerId, boolean chat) {
		List detail = web().fetchSupportRequestDetail(viewerId);
		if (!CommConstants.SUCCESS_CODE.equals(detail.get(0))) {
			showError(detail);
			return;
		}
		if (new SupportRequestDlg(shell).showRequest(detail) != 0)
			return;
		List accepted = web().acceptSupportRequest(viewerId);
		if (!CommConstants.SUCCESS_CODE.equals(accepted.get(0))) {
			showError(accepted);
			return;
		}
		customer = new String[] { (String) detail.get(2), (String) detail.get(3), (String) detail.get(4) };
		if (chat)
			startViewerChat(false);
		else
			startSession();
		refresh();
	}

	// Enter in the connection number: wait for the customer in that room (a new one when empty)
	void connectToRoom() {
		if (!web().waitUserRoom(roomText.getText().trim())) {
			MessageDialog.openInformation(shell, "", "Cannot open the connection number.");
			return;
		}
		roomId = data().roomId;
		roomText.setText(roomId);
		if (waitEntry == null)
			waitEntry = sessionPanel.addSession(mode == 1 ? 'C' : 'V', new ClientChannel());
	}

	// Enter in the request id: connect to that support request
	void connectToRequest() {
		connectTo(requestText.getText().trim(), false);
	}

	void userTerm() {
		refreshRCSupportTable(1);
	}

	void startSession() {
		if (viewerProcess != null) {
			System.out.println("viewer is running");
			return;
		}
		SessionData data = data();
		String params = "guid=" + data.guid + " room=" + data.roomId + " encurid=" + data.encurId + " color="
				+ colorSlider.getLevel() + " quality=" + zoomSlider.getValue();
		try {
			viewerProcess = exec(AgentSupport.getViewerCommand(params));
		} catch (IOException e) {
			MessageDialog.openInformation(shell, "", "Cannot start the viewer : " + e.getMessage());
			return;
		}
		updateChildOutput();
		new ViewerOutputReader(this, 0).start();
		new ViewerErrorReader(this, 1).start();
		sessionStart = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
		viewerEntry = sessionPanel.addSession('V', new ClientChannel());
		viewerEntry.setConnected();
	}

	void openChat(String guid, boolean requested) {
		if (chatProcess != null) {
			System.out.println("chat is running");
			return;
		}
		chatRequested = requested;
		SessionData data = data();
		try {
			chatProcess = exec(AgentSupport.getChatCommand("guid=" + guid + " room=" + data.roomId + " encurid="
					+ data.encurId));
		} catch (IOException e) {
			MessageDialog.openInformation(shell, "", "Cannot start the chat : " + e.getMessage());
			return;
		}
		updateChildOutput();
		new ChatOutputReader(this, 2).start();
		new ChatErrorReader(this, 3).start();
		chatEntry = sessionPanel.addSession('C', new ClientChannel());
		chatEntry.setConnected();
	}

	void startViewerChat(boolean requested) {
		openChat(data().sessionToken, requested);
	}

	void readerExited(int index) {
		// the output readers end with their program
		if (index == 0 || index == 2)
			display.asyncExec(new ResetRunnable(this));
	}

	// tells the child programs what happened (6: a program ended) and drops ended programs from the session list
	void sendCommand(int command) {
		sendToChild(new byte[] { (byte) command });
		if (viewerProcess == null && viewerEntry != null) {
			viewerEntry.close();
			viewerEntry = null;
			if ((Long.parseLong(data().configFunction) & 4) != 0)
				openReport();
		}
		if (chatProcess == null && chatEntry != null) {
			chatEntry.close();
			chatEntry = null;
		}
		// the next session's report starts without this session's customer
		if (viewerEntry == null && chatEntry == null)
			customer = new String[] { "", "", "" };
	}

	void openReport() {
		SessionData data = data();
		String[] report = { data.guid, data.loginId, data.userName, sessionStart, customer[0], customer[1],
				customer[2], "", "", null };
		String body = new ReportDialog(shell).showDialog(report, 1);
		if (body == null)
			return;
		Hashtable params = new Hashtable();
		String[] pairs = body.split("&");
		try {
			for (int i = 0; i < pairs.length; i++) {
				int eq = pairs[i].indexOf('=');
				if (eq > 0)
					params.put(pairs[i].substring(0, eq), URLDecoder.decode(pairs[i].substring(eq + 1), "UTF-8"));
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
		System.out.println("report : " + AgentWebClient.postForm(data.urlReportSave, params));
	}

	public void customerConnected(String roomId, String customerName, String customerInfo) {
		callInfo = roomId + "," + customerName + "," + customerInfo;
		System.out.println("customer connected : " + callInfo);
		display.asyncExec(new Runnable() {
			public void run() {
				if (waitEntry != null) {
					waitEntry.close();
					waitEntry = null;
				}
				customer = new String[] { customerName, "", "" };
				if (mode == 1)
					startViewerChat(false);
				else
					startSession();
			}
		});
	}

	public void processNotifyEvents() {
		while (notifyEvents.size() > 0) {
			smartNotifyQueue.add(notifyEvents.remove(0));
		}
		new Thread(new SmartNotifyRunnable(this)).start();
	}

	int findFreeSlot() {
		for (int i = 0; i < slotStates.length; i++) {
			if (slotStates[i] == 0)
				return i;
		}
		return -1;
	}

	void processSmartNotify() {
		int slot = findFreeSlot();
		if (slot == -1 || smartNotifyQueue.isEmpty())
			return;
		NotifyEvent event = (NotifyEvent) smartNotifyQueue.poll();
		pendingNotify = event;
		if (event.type == 0) {
			slotStates[slot] = 1;
			display.asyncExec(new SessionCallRunnable(this, event.inviteCode, slot, event.guid));
		} else if (event.info.status == 316) {
			slotStates[slot] = 1;
			requesterName = event.info.userName;
			roomId = event.info.sessionId;
			callInfo = event.info.hostName;
			if (event.type == 1)
				display.asyncExec(new SessionRequestViewerRunnable(this, slot));
			else
				display.asyncExec(new SessionRequestChatRunnable(this, slot));
		}
	}

	public String getProxyUserID() {
		display.syncExec(new ProxyUserRunnable(this));
		return proxyUserId;
	}

	public String getProxyPasswd() {
		display.syncExec(new ProxyPasswdRunnable(this));
		return proxyPasswd;
	}

	// false locks the proxy fields while the session connection uses them, taking the address and port it
	// will use (from the auto proxy when that is on); true unlocks them
	void setProxyTab(boolean enabled) {
		if (!enabled) {
			if (proxyEnabled.getSelection() && useAutoProxy.getSelection())
				readAutoProxy();
			proxyIp = proxyEnabled.getSelection() ? proxyHostText.getText().trim() : "";
			proxyPort = proxyPortText.getText().length() > 0 ? Integer.parseInt(proxyPortText.getText()) : 0;
		}
		Control[] fields = { proxyEnabled, useAutoProxy, proxyHostText, proxyPortText, proxyUserText,
				proxyPasswdText };
		for (int i = 0; i < fields.length; i++) {
			fields[i].setEnabled(enabled);
		}
	}

	private void readAutoProxy() {
		try {
			AutoProxyOnMac autoProxy = new AutoProxyOnMac();
			autoProxy.GetAutoProxy("http://" + data().sessionIp + ":" + data().sessionPort);
			autoProxyUserId = autoProxy.GetUsername();
			autoProxyPasswd = autoProxy.GetPassword();
			proxyHostText.setText(autoProxy.GetProxyAddr());
			proxyPortText.setText(autoProxy.GetProxyPort());
			autoProxy.EndAutoProxy();
		} catch (Throwable e) {
			System.out.println("auto proxy : " + e);
		}
	}

	void refreshFavorites() {
		fillTable(favoriteTable, web().fetchFavorites(), new String[] { "name", "url" });
		fillTable(shortMsgTable, web().fetchShortMessages(), new String[] { "shortCutNumber", "message" });
	}

	void refreshFiles() {
		fillTable(fileTable, web().fetchFileBox(), new String[] { "name", "size" });
	}

	// fills a table from a JSON page's "list"; each item keeps its record
	private void fillTable(Table t, String json, String[] keys) {
		t.removeAll();
		if (json == null)
			return;
		try {
			JSONArray list = (JSONArray) ((JSONObject) new JSONParser().parse(json)).get("list");
			for (int i = 0; list != null && i < list.size(); i++) {
				JSONObject record = (JSONObject) list.get(i);
				TableItem item = new TableItem(t, SWT.NONE);
				for (int j = 0; j < keys.length; j++) {
					item.setText(j, String.valueOf(record.get(keys[j])));
				}
				item.setData(record);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void applied(List result) {
		if (!CommConstants.SUCCESS_CODE.equals(result.get(0)))
			showError(result);
	}

	void addFavorite() {
		String value = new InputDialog(shell, "").show();
		if (value == null)
			return;
		String[] field = value.split(",", 2);
		applied(web().manageFavorite(1, new String[] { field[0], field[1] }));
		refreshFavorites();
	}

	void editFavorite(JSONObject record, int y) {
		int action = new ActionMenuDialog(shell, 200, y, 0).open();
		String id = String.valueOf(record.get("id"));
		if (action == 0) {
			String value = new InputDialog(shell, record.get("name") + "," + record.get("url")).show();
			if (value == null)
				return;
			String[] field = value.split(",", 2);
			applied(web().manageFavorite(2, new String[] { id, field[0], field[1] }));
		} else if (action == 1) {
			applied(web().manageFavorite(3, new String[] { id }));
		} else {
			return;
		}
		refreshFavorites();
	}

	// the hotkey field is locked in hotkey mode: the new message takes the one after the highest listed
	void addShortMessage() {
		int hotkey = 0;
		for (int i = 0; i < shortMsgTable.getItemCount(); i++)
			hotkey = Math.max(hotkey, Integer.parseInt(shortMsgTable.getItem(i).getText(0)));
		String value = new InputDialog(shell, (hotkey + 1) + ",", 1).show();
		if (value == null)
			return;
		String[] field = value.split(",", 2);
		applied(web().sendShortMessage(new String[] { field[0], field[1] }));
		refreshFavorites();
	}

	void uploadFile() {
		String path = new FileDialog(shell, SWT.OPEN).open();
		if (path == null)
			return;
		String answer = web().uploadFile(path);
		if (answer.indexOf("<RETCODE>100</RETCODE>") < 0)
			MessageDialog.openInformation(shell, "", answer);
		refreshFiles();
	}

	// the file box's menu shows only "delete" (mode 1), which answers 0
	void deleteFile(JSONObject record, int y) {
		if (new ActionMenuDialog(shell, 200, y, 1).open() != 0)
			return;
		applied(web().deleteFile(String.valueOf(record.get("id"))));
		refreshFiles();
	}
}
