/*
 * A modal two-field text entry dialog with a hand-drawn header, a custom close button and
 * drag-to-move. A constructor splits a comma-separated string into initial field values and loads
 * the header images. showDialog builds the shell, places widgets at fixed pixel positions, wires
 * field, button and mouse listeners, then runs its own event loop until the shell is disposed.
 * paint renders the header into a cached off-screen image that serves as the panel background, and
 * mode 1 relabels both fields and locks the first.
 */
package Agent.modal;

import java.io.InputStream;

import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Color;
import org.eclipse.swt.graphics.GC;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.graphics.Rectangle;
import org.eclipse.swt.layout.FillLayout;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Dialog;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Text;

import Agent.progress.AgentSupport;

/**
 * 즐겨찾기 및 채팅 단축 메시지를 입력받는 대화상자
 * 
 */
public final class TextInputDialog extends Dialog {
	private Composite contentPanel = null;

	private Color accentColor = null;

	Display display = null;
	Shell parentShell = null;
	private Color lightColor = null;

	private Image topBorderImage = null;

	private Image userIconImage = null;

	private Image closeImage = null;

	private Image bufferImage = null;
	/**
	 * The grab offset recorded by DialogEventHandler on mouse press. It is non-null only while a
	 * drag is in progress.
	 */
	Point mouseAnchor = null;
	Shell dialogShell = null;
	/**
	 * Null when the constructor got an empty string; otherwise showDialog copies entries 0 and 1
	 * into the two fields.
	 */
	private String[] initialValues = null;

	private Label titleLabel = null;

	private Label urlLabel = null;

	/**
	 * Stays -1 unless the three-argument constructor sets it. Only the value 1 changes the header
	 * text and the field labels.
	 */
	private int mode = -1;

	Text titleText = null;

	Text urlText = null;
	/**
	 * showDialog returns this field. The class itself never assigns it, so it is null unless set
	 * through package access.
	 */
	String result = null;
	AgentSupport captionBar = null;

	/**
	 * values must not be null. When it is non-empty it must split into at least two parts, since
	 * showDialog reads entries 0 and 1: "Title,Body" gives the first field "Title" and the second
	 * "Body".
	 */
	private TextInputDialog(Shell shell, String values) {
		super(shell);

		this.parentShell = shell;
		if (!values.equals("")) {

			// String.split drops trailing empty strings, so "Title," yields a single entry.
			this.initialValues = values.split(",");
		}

		this.loadImages();
	}

	private TextInputDialog(Shell shell, String values, int dialogMode) {
		super(shell);

		this.parentShell = shell;
		if (!values.equals("")) {

			this.initialValues = values.split(",");
		}
		this.loadImages();

		this.mode = dialogMode;
	}

	/**
	 * Creates the header colors and loads three images from the classpath. Any failure is
	 * swallowed and leaves the remaining images null.
	 */
	private void loadImages() {
		this.accentColor = new Color(this.display, 15, 122, 161);
		this.lightColor = new Color(this.display, 185, 222, 236);

		try {
			InputStream localInputStream = this.getClass().getClassLoader()
					.getResourceAsStream("Res/Border/top1_back.png");
			this.topBorderImage = new Image(this.display, localInputStream);
			localInputStream.close();

			localInputStream = this.getClass().getClassLoader()
					.getResourceAsStream("Res/UpperLine/userinfo_icon.png");
			this.userIconImage = new Image(this.display, localInputStream);
			localInputStream.close();

			localInputStream = this
					.getClass()
					.getClassLoader()
					.getResourceAsStream(
							"Res/System_Btn/close_system_btn.png");
			this.closeImage = new Image(this.display, localInputStream);
			localInputStream.close();
		} catch (Exception localException) {
		}
	}

	/**
	 * Draws the header into an image cached on contentPanel under "double-buffer-image" and
	 * installs that image as the panel background.
	 */
	public final void paint() {
		Image localImage = (Image) this.contentPanel
				.getData("double-buffer-image");
		// The cached image is reused only while it matches the panel size. A resize replaces it
		// and disposes the old one.
		if ((localImage == null)
				|| (localImage.getBounds().width != this.contentPanel.getSize().x)
				|| (localImage.getBounds().height != this.contentPanel
						.getSize().y)) {
			if (localImage != null) {
				localImage.dispose();
			}
			localImage = new Image(this.display,
					this.contentPanel.getSize().x,
					this.contentPanel.getSize().y);
			this.contentPanel.setData("double-buffer-image", localImage);
			// Kept in a field so showDialog can dispose the last buffer after the event loop.
			this.bufferImage = localImage;
		}
		GC localGC = new GC(localImage);
		localGC.setBackground(this.accentColor);
		Rectangle localRectangle = localImage.getBounds();
		localGC.fillRectangle(0, 0, localRectangle.width, localRectangle.height);
		localGC.setForeground(this.lightColor);

		// Mode 1 draws the first heading and any other mode the second, at (35, 8) beside the user
		// icon.
		if (this.mode == 1) {
			localGC.drawString("채팅 단축 메시지", 35, 8);
		} else {
			localGC.drawString("즐겨찾기", 35, 8);
		}
		localGC.drawImage(this.userIconImage, 7, 7);
		Rectangle borderRectangle = this.topBorderImage.getBounds();
		// The border strip is stretched to the full panel width at its natural height, one pixel
		// above the top edge.
		localGC.drawImage(this.topBorderImage, 0, 0, borderRectangle.width,
				borderRectangle.height, 0, -1, localRectangle.width,
				borderRectangle.height);
		this.contentPanel.setBackgroundImage(localImage);
		localGC.dispose();
	}

	@SuppressWarnings("unused")
	private String showDialog() {
		this.display = Display.getDefault();

		this.dialogShell = new Shell(SWT.APPLICATION_MODAL | SWT.BORDER
				| SWT.TITLE | SWT.CLOSE | SWT.NO_TRIM);
		this.dialogShell.setSize(310, 150);
		this.dialogShell.setBackground(this.display
				.getSystemColor(SWT.COLOR_WHITE));
		// FillLayout makes contentPanel fill the shell; the panel itself uses the absolute bounds
		// set below.
		this.dialogShell.setLayout(new FillLayout());

		this.contentPanel = new Composite(this.dialogShell, SWT.BORDER);
		this.contentPanel.addListener(SWT.Resize, new ContentResizeListener(
				this));

		this.captionBar = new AgentSupport(this.contentPanel,
				this.closeImage, 20);

		final DialogEventHandler dialogEventHandler = new DialogEventHandler(
				this);

		Button okButton = null;

		Color whiteColor = this.display.getSystemColor(SWT.COLOR_WHITE);

		this.titleLabel = new Label(this.contentPanel, SWT.NONE);
		this.titleLabel.setText("제목");
		this.titleLabel.setForeground(this.accentColor);
		this.titleLabel.setBackground(whiteColor);

		this.titleText = new Text(this.contentPanel, SWT.BORDER | SWT.SINGLE);

		this.urlLabel = new Label(this.contentPanel, SWT.NONE);
		this.urlLabel.setText("URL");
		this.urlLabel.setForeground(this.accentColor);
		this.urlLabel.setBackground(whiteColor);

		this.urlText = new Text(this.contentPanel, SWT.BORDER | SWT.SINGLE);

		okButton = new Button(this.contentPanel, SWT.PUSH);
		okButton.setText("적 용");
		okButton.setLayoutData(new GridData(GridData.HORIZONTAL_ALIGN_END));

		Button cancelButton = new Button(this.contentPanel, SWT.PUSH);
		cancelButton.setText("취 소");

		okButton.setBackground(whiteColor);
		cancelButton.setBackground(whiteColor);

		// The fields are filled before the Modify listeners are added, so the initial text raises
		// no Modify events through them.
		if (this.initialValues != null) {
			this.titleText.setText(this.initialValues[0]);
			this.urlText.setText(this.initialValues[1]);
		}

		this.titleText.addListener(SWT.Modify, new TitleFieldListener(this,
				okButton));
		this.urlText.addListener(SWT.Modify, new UrlFieldListener(this, okButton));

		okButton.addListener(SWT.Selection, new FirstButtonListener(this));

		cancelButton.addListener(SWT.Selection, new SecondButtonListener(this));

		this.dialogShell.addListener(SWT.Traverse, new DialogCloseListener(this));

		// Both the caption bar and the panel start and end drags, but moves are handled only from
		// the panel.
		this.captionBar.addListener(SWT.MouseDown, dialogEventHandler);
		this.captionBar.addListener(SWT.MouseEnter, dialogEventHandler);
		this.captionBar.addListener(SWT.MouseExit, dialogEventHandler);
		this.captionBar.addListener(SWT.MouseUp, dialogEventHandler);

		this.contentPanel.addListener(SWT.MouseMove, dialogEventHandler);
		this.contentPanel.addListener(SWT.MouseDown, dialogEventHandler);
		this.contentPanel.addListener(SWT.MouseUp, dialogEventHandler);

		this.contentPanel.setBackgroundMode(SWT.INHERIT_DEFAULT);
		this.contentPanel.setLayout(null);
		this.titleLabel.setBounds(10, 45, 50, 20);
		this.titleText.setBounds(80, 45, 210, 20);
		this.urlLabel.setBounds(10, 75, 50, 20);
		this.urlText.setBounds(80, 75, 210, 20);
		okButton.setBounds(100, 110, 45, 25);
		cancelButton.setBounds(160, 110, 45, 25);

		// Placed near the top right corner of the 310-pixel-wide shell.
		this.captionBar.setBounds(283, 7, 20, 20);

		// A disabled, read-only text used only as a white bordered area below the 32-pixel header.
		Text borderText = new Text(this.contentPanel, SWT.NO_FOCUS);
		borderText.setEditable(false);
		borderText.setEnabled(false);
		borderText.setBounds(0, 32, 308, 190);
		borderText.setBackground(whiteColor);

		// In mode 1 only the second field stays editable.
		if (this.mode == 1) {
			titleLabel.setText("단축키");
			titleText.setEnabled(false);
			urlLabel.setText("인사말");
		}

		this.dialogShell.open();

		while ((!this.dialogShell.isDisposed()) && (this.display != null)) {
			if (!this.display.readAndDispatch()) {
				this.display.sleep();
			}
		}
		this.topBorderImage.dispose();
		this.userIconImage.dispose();
		this.closeImage.dispose();
		// bufferImage is null if paint never ran.
		if (this.bufferImage != null) {
			this.bufferImage.dispose();
		}

		return this.result;
	}
}
