/*
 * Shows a borderless, application-modal window for viewing and editing a user's profile, and
 * blocks until that window closes. showDialog fills labels and text fields at fixed pixel
 * positions from the given array. It wires the apply and cancel buttons and drag handling, then
 * runs its own event loop. Images and the Japanese-only fonts are disposed after the shell goes
 * away. ApplyListener works directly on fields, pwdChanged, lang and dialogShell.
 */
package Agent.modal;

import java.io.InputStream;

import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.CLabel;
import org.eclipse.swt.graphics.Color;
import org.eclipse.swt.graphics.Font;
import org.eclipse.swt.graphics.FontData;
import org.eclipse.swt.graphics.GC;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.graphics.Rectangle;
import org.eclipse.swt.layout.FillLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Dialog;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Text;

import Agent.progress.AgentSupport;
import app.core.ResourceManager;

public final class UserInfoDialog extends Dialog {
	private Composite contentArea = null;

	private Color borderColor;
	private Color backgroundColor = null;
	Display display = null;
	Shell parentShell = null;
	private Color textColor = null;
	private Image iconImage = null;
	private Image backImage = null;
	private Image bannerImage;
	private Image closeImage = null;
	private Image userImage;
	private Image bufferImage;
	private Font lastNameFont;
	private Font firstNameFont;
	Point dragStart = null;
	Shell dialogShell = null;
	private Color accentColor = null;
	private Color lightColor = null;
	
	private String caption = null;
	AgentSupport sysButtons = null;
	private AgentSupport userButtons;
	private AgentSupport applyButtons;
	private Button applyBtn;
	private CLabel captionPanel;
	private CLabel nicknameTip = null;
	private CLabel[] labels = null;
	/**
	 * Holds ID, last name, first name, nickname, email and phone, in that order; ApplyListener
	 * reads indexes 1 to 5.
	 */
	Text[] fields = null;

	private Button applyButton = null;
	private String tip = null;
	/**
	 * Checked and cleared by ApplyListener before it saves.
	 */
	boolean pwdChanged = false;
	private Text msgBox = null;

	private String[] labelNames;
	private String[] labelNames2;
	
	ResourceManager lang = ResourceManager.getInstance();
	/**
	 * Loads the header background, title icon, close button and user images from the classpath. An
	 * exception during any load skips the remaining ones and leaves their fields null.
	 */
	public UserInfoDialog(Shell parent) {
		super(parent);
		parentShell = parent;

		new Color(display, 202, 202, 202);
		textColor = new Color(display, 0, 0, 0);

		try {
			InputStream is = getClass().getClassLoader().getResourceAsStream("Res/Border/top1_back.png");
			backImage = new Image(display, is);
			is.close();

			is = getClass().getClassLoader().getResourceAsStream("Res/UpperLine/userinfo_icon.png");
			iconImage = new Image(display, is);

			is.close();

			is = getClass().getClassLoader().getResourceAsStream("Res/System_Btn/close_system_btn.png");

			closeImage = new Image(display, is);
			is.close();

			is = getClass().getClassLoader().getResourceAsStream("Res/Banner/userImg.png");

			userImage = new Image(display, is);
			is.close();

		} catch (Exception e) {
			return;
		}

	}

	private void loadImages() {
		new Color(display, 202, 202, 202);
		textColor = new Color(display, 0, 0, 0);

		try {
			InputStream is = getClass().getClassLoader().getResourceAsStream("Res/Border/top1_back.png");
			backImage = new Image(display, is);
			is.close();

			is = getClass().getClassLoader().getResourceAsStream("Res/UpperLine/userinfo_icon.png");
			iconImage = new Image(display, is);

			is.close();

			is = getClass().getClassLoader().getResourceAsStream("Res/System_Btn/close_system_btn.png");

			closeImage = new Image(display, is);
			is.close();
			
			is = getClass().getClassLoader().getResourceAsStream("Res/Banner/userImg.png");

			userImage = new Image(display, is);
			is.close();
			
		} catch (Exception e) {
			return;
		}

	}

	/**
	 * Draws into an off-screen image the size of contentArea, stored under the
	 * "double-buffer-image" data key so later calls reuse it. The image is replaced only when the
	 * area's size changes, and the old one is disposed first. The finished image becomes the
	 * area's background.
	 */
	public final void paint() {

		Image buffer = (Image) contentArea.getData("double-buffer-image");
		if (buffer == null || buffer.getBounds().width != contentArea.getSize().x
				|| buffer.getBounds().height != contentArea.getSize().y) {
			if (buffer != null) {
				buffer.dispose();
			}
			buffer = new Image(display, contentArea.getSize().x, contentArea.getSize().y);
			contentArea.setData("double-buffer-image", buffer);
			bufferImage = buffer;
		}

		GC gc2 = new GC(buffer);
		
		gc2.setBackground(new Color(display,15,122,161));
		
		Rectangle rect = buffer.getBounds();

		gc2.fillRectangle(0, 0, rect.width, rect.height);

		gc2.setForeground(new Color(display, 185, 222, 236));
		// title and icon
		gc2.drawString(lang.getString("IDS_AGENT_INFO"), 30, 8);
		gc2.drawImage(iconImage, 3, 3);
		
		
		
		
		Rectangle backRect = backImage.getBounds();

		// Stretches the header image to the full buffer width at its own height, one pixel up. It
		// is drawn after the title and icon, so where it is opaque it covers them.
		gc2.drawImage(backImage, 0, 0, backRect.width, backRect.height, 0, -1, rect.width, backRect.height);
		gc2.setForeground(new Color(display, 255, 255, 255));
		gc2.dispose();

		
		
		
		contentArea.setBackgroundImage(buffer);

	}

	/**
	 * Slot 0 of strArray is unused and slots 1 to 6 fill the six fields, so the array needs at
	 * least seven entries. Returns only after the shell is disposed, and always returns null.
	 */
	public final String showDialog(String strArray[]) {

		display = Display.getDefault();
		backgroundColor = display.getSystemColor(SWT.COLOR_WHITE);

		// NO_TRIM removes the native title bar, which is why a close button and a drag handler are
		// added by hand below.
		dialogShell = new Shell(SWT.NO_TRIM | SWT.BORDER | SWT.APPLICATION_MODAL);
		dialogShell.setSize(350, 280);
		dialogShell.setBackground(backgroundColor);
		dialogShell.setLayout(new FillLayout());

		this.labelNames = new String[] { "ID", lang.getString("IDS_COUNSELOR_LASTNAME"), lang.getString("IDS_COUNSELOR_FIRSTNAME"),lang.getString("IDS_NICKNAME") };
		this.labelNames2 = new String[] { lang.getString("IDS_EMAIL"), lang.getString("IDS_PHONENUMBER") };
		
		contentArea = new Composite(dialogShell, SWT.BORDER);
		contentArea.setBackground(backgroundColor);
		contentArea.addListener(SWT.Resize, new DialogPositioner(this));

		// User Information

		int lineHeight = 22;
		sysButtons = new AgentSupport(contentArea, closeImage, 20);
		final DialogDragHandler dragger = new DialogDragHandler(this);

		if (accentColor == null)
			accentColor = new Color(display, 0, 150, 204);
		if (lightColor == null)
			lightColor = new Color(display, 205, 227, 239);

		labels = new CLabel[6];
		fields = new Text[6];

		// Rows for ID, last name, first name and nickname sit at y = 50 + 22*i, that is 50, 72, 94
		// and 116. Each field gets strArray[i + 1] and a 90-character limit.
		for (int i = 0; i < labelNames.length; i++) {
			labels[i] = new CLabel(contentArea, SWT.NULL);
			fields[i] = new Text(contentArea, SWT.BORDER);

			labels[i].setForeground(textColor);
			labels[i].setBackground(backgroundColor);

			labels[i].setText(labelNames[i]);

			labels[i].setBounds(20, 50 + (i * lineHeight), 90, 21);

			fields[i].setBounds(110, 50 + (i * lineHeight), 210, 21);
			fields[i].setText(strArray[i + 1]);
			fields[i].setTextLimit(90);
			
		}
		
		// In Japanese, the two name labels get 9-point copies of their fonts. Both fonts are
		// created together, so the single null check at cleanup covers both.
		if(ResourceManager.getInstance().isJapanese()) {
			FontData fd[] = this.labels[1].getFont().getFontData();
			fd[0].setHeight(9);
			lastNameFont = new Font(display,fd[0]);
			this.labels[1].setFont(lastNameFont);
			
			FontData fd2[] = this.labels[2].getFont().getFontData();
			fd2[0].setHeight(9);
			firstNameFont = new Font(display,fd2[0]);
			this.labels[2].setFont(firstNameFont);
			
			
			
			
		}
		
		
		nicknameTip = new CLabel(contentArea, SWT.NULL);
		nicknameTip.setForeground(textColor);
		// The tip sits at y 138, in the gap left below the nickname row.
		nicknameTip.setBounds(108, 138, 210, 18);
		nicknameTip.setText(lang.getString("IDS_NICKNAME_DES"));
		nicknameTip.setBackground(backgroundColor);

		// Email and phone take slots 4 and 5 at y = 50 + 22*(i+2), that is 182 and 204, which
		// skips two row heights for the tip. Email allows 90 characters and phone allows 40.
		for (int i = 4; i < 6; i++) {
			labels[i] = new CLabel(contentArea, SWT.NULL);
			fields[i] = new Text(contentArea, SWT.BORDER);

			labels[i].setForeground(textColor);
			labels[i].setBackground(backgroundColor);

			labels[i].setText(labelNames2[i - 4]);

			labels[i].setBounds(20, 50 + (lineHeight * (i + 2)), 80, 21);

			fields[i].setBounds(110, 50 + (lineHeight * (i + 2)), 210, 21);
			fields[i].setText(strArray[i + 1]);

			if (i == 4)
				fields[i].setTextLimit(90);
			else {
				fields[i].setTextLimit(40);
			}
		}

		// The ID is shown but cannot be edited, and ApplyListener never sends it.
		fields[0].setEditable(false);
		applyButton = new Button(contentArea, SWT.PUSH);
		applyButton.setBackground(display.getSystemColor(SWT.COLOR_WHITE));
		applyButton.setText(lang.getString("IDS_APPLY"));
		applyButton.setBounds(70, 240, 100, 30);
		applyButton.addSelectionListener(new ApplyListener(this));

		Button cancelButton = new Button(contentArea, SWT.PUSH);
		cancelButton.setBackground(display.getSystemColor(SWT.COLOR_WHITE));
		cancelButton.setText(lang.getString("IDS_CANCEL"));
		cancelButton.setBounds(170, 240, 100, 30);
		cancelButton.addSelectionListener(new CancelListener(this));

		// infomation area
		msgBox = new Text(contentArea, SWT.NULL);
		// A disabled, read-only text area that covers the body below the 30-pixel header.
		msgBox.setBounds(0, 30, 348, 248);
		msgBox.setEditable(false);
		msgBox.setEnabled(false);

		contentArea.addListener(SWT.MouseDown, dragger);
		contentArea.addListener(SWT.MouseUp, dragger);
		contentArea.addListener(SWT.MouseMove, dragger);
		contentArea.setBackgroundMode(SWT.INHERIT_DEFAULT);
		contentArea.setLayout(null);

		sysButtons.addListener(SWT.MouseUp, dragger);
		sysButtons.addListener(SWT.MouseEnter, dragger);
		sysButtons.addListener(SWT.MouseExit, dragger);
		sysButtons.addListener(SWT.MouseDown, dragger);

		sysButtons.setBounds(325, 5, 20, 20);

		dialogShell.open();

		// Event loop
		while (!dialogShell.isDisposed() && display != null) {
			if (!display.readAndDispatch())
				display.sleep();
		}
		// Cleanup runs only after the loop ends; bufferImage is the last buffer made by paint.
		backImage.dispose();
		iconImage.dispose();
		closeImage.dispose();
		userImage.dispose();
		if (bufferImage != null)
			bufferImage.dispose();
		if (lastNameFont != null) {
			lastNameFont.dispose();
			firstNameFont.dispose();
		}

		return null;
	}

}
