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

/**
 * The class that implements the modal that shows a Favorite URL. 
 * As well as input boxes, the modal also includes an Apply button.
 */
public final class InputDialog extends Dialog {

	// Panel composite.
	private Composite							panel							=		null;

	// Accent color.
	private Color								accent							=		null;

	// Display.
	Display 									display							=		null;

	// Parent shell.
	Shell										parentShell						=		null;

	// Text Color.
	private Color								foreground						=		null;

	// Window border image.
	private Image								topBorderImage;

	// Window icon image.
	private Image								userInfoIcon;

	// The close image.
	private Image								closeImage;

	// The double buffer the panel was last painted with.
	private Image								bufferImage;
	
	// Form panel.
	private Agent.progress.RoundedTextPanel			form							=		null;
	
	// Last point.
	Point										dragOffset						=		null;

	// Dialog shell.
	Shell										dialogShell						=		null;

	// This array holds the initial values that will be shown when the mode is modify.
	private String[]							initialValues					=		null;
	
	// The hotkey label.
	private Label								hotkeyLabel						=		null;
	private Label								urlLabel						=		null;
	
	// The string resource.
	private app.core.ResourceManager 		resource						=		app.core.ResourceManager.getInstance();

	// The dialog mode.
	private int									mode							=       -1;
	
	//  Name text.
	Text												nameText;

	//  URL text.
	Text												urlText;

	// The result string.
	String											result							=		null;

	// Titlebar.
	Agent.progress.AgentSupport					titleBar						=		null;

	/**
	 * Constructor.
	 * @param parent Parent shell.
	 * @param inputStrings Comma separated initial values.
	 */
	public InputDialog(Shell parent, String inputStrings) {
		super (parent);

		// Store parent shell.
		parentShell = parent;
		
		// If the inputstring is not empty, separate values.
		if (!inputStrings.equals("")) {
			initialValues = inputStrings.split(",", 2);
		}

		// Interface initialization.
		loadImages ();
	}
	
	/**
	 * Constructor.
	 * @param parent Parent shell.
	 * @param inputString Comma separated initial values.
	 * @param iMode Mode.
	 */
	public InputDialog(Shell parent, String inputString, int iMode) {
		super (parent);

		// Store parent shell.
		parentShell = parent;
		
		// If the inputstring is not empty, separate values.
		if (!inputString.equals("")) {
			initialValues = inputString.split(",", 2);
		}
		
		// Interface initialization.
		loadImages ();
		
		this.mode = 1;
	}

	/**
	 * This function loads the resources that will be used to construct the interface.
	 */
	private void loadImages() {
		// Load colors
		accent = new Color(display, 15, 122, 161);

        try {
        	// Load panel border.
            InputStream is = getClass ().getClassLoader().getResourceAsStream ("Res/Border/top1_back.png");
            topBorderImage = new Image(display, is );
            is.close();
            
            // Load user info icon.
            is = getClass ().getClassLoader().getResourceAsStream ("Res/UpperLine/userinfo_icon.png");
            userInfoIcon = new Image(display, is );
            is.close();
            
            // Load close image.
            is = getClass ().getClassLoader().getResourceAsStream ("Res/System_Btn/close_system_btn.png");
            closeImage = new Image(display, is );
            is.close();
        } catch (Exception ex) {
        	// No exception handling.
        }
	}
	
	/**
	 * This function paints the window.
	 */
	public void paint () {
		// Set double buffer.
		Image buffer = (Image) panel.getData ("double-buffer-image");
		if (buffer == null || 
			buffer.getBounds().width != panel.getSize().x ||
			buffer.getBounds().height != panel.getSize().y) {
			if (buffer != null) {
				buffer.dispose();
			}
			buffer = new Image (display, panel.getSize().x, panel.getSize().y);
			panel.setData ("double-buffer-image", buffer);
			bufferImage = buffer;
		}
		GC gc = new GC (buffer);

		// Set background color.
		gc.setBackground(accent);
		Rectangle r = buffer.getBounds();
		int width = r.width;
		int height = r.height;
		gc.fillRectangle(0, 0, width, height);

		// Set text color.
		gc.setForeground (foreground);

		// Draw text.
		if (mode == 1) {
			gc.drawString(resource.getString("IDS_MBHOTKEY"), 7, 8);
		} else {
			gc.drawString(resource.getString("IDS_FAVURL"), 7, 8);
		}
		
		// Draw window border.
		Rectangle borderRect = topBorderImage.getBounds();
		gc.drawImage(topBorderImage, 0, 0, borderRect.width, borderRect.height, 0, -1, width, borderRect.height);

		// Reset double buffer.
		panel.setBackgroundImage(buffer);
		gc.dispose();
	}

	/**
	 * This function shows the input box.
	 */
	public String show() {
		// Get display.
		display = Display.getDefault();
		
		// Get white color.
		foreground = display.getSystemColor(SWT.COLOR_WHITE);

		// Construct shell that is used to show the view port to the user.
		dialogShell = new Shell (SWT.APPLICATION_MODAL | SWT.DIALOG_TRIM | SWT.NO_TRIM);

		// Set size.
		dialogShell.setSize(310, 150);
		dialogShell.setBackground(display.getSystemColor(SWT.COLOR_WHITE));

		// Set layout.
		dialogShell.setLayout(new FillLayout ());

		// Construct composite.
		panel = new Composite (dialogShell, SWT.BORDER);
		panel.addListener (SWT.Resize, new DialogPositionListener (this));
		
		// The title bar.
		titleBar = new Agent.progress.AgentSupport (panel, closeImage, 20);

		// Drag listener.
		DragListener dragListener = new DragListener (this);
		
		// Set form panel.
		form = new Agent.progress.RoundedTextPanel (panel, 0, "", accent, display.getSystemColor(SWT.COLOR_WHITE));
		form.setBackground(display.getSystemColor(SWT.COLOR_WHITE));
		form.setBounds(0, 30, 310, 130);
		
		// The hotkey label.
		hotkeyLabel = new Label (form, SWT.NONE);
		hotkeyLabel.setText(resource.getString("IDS_FAVURL_NAME"));
		hotkeyLabel.setForeground(accent);
		
		// Set name text.
		nameText = new Text(form, SWT.BORDER | SWT.SINGLE);
		
		// The url label.
		urlLabel = new Label (form, SWT.NONE);
		urlLabel.setText("URL");
		urlLabel.setForeground(accent);
		
		// Set text.
		urlText = new Text(form, SWT.BORDER | SWT.SINGLE);
		
		// Set apply button.
		Button apply = new Button(form, SWT.PUSH);
		apply.setText(resource.getString("IDS_APPLY"));
		apply.setLayoutData(new GridData(GridData.HORIZONTAL_ALIGN_END));
		apply.setBackground(foreground);
		
		// Set initial text.
		if (initialValues != null) {
			nameText.setText (initialValues[0]);
			urlText.setText (initialValues[1]);
		}
		
		// Set listener.
		nameText.addListener (SWT.Modify, new InputValidationListener (this, apply));
		urlText.addListener (SWT.Modify, new ButtonEnablerListener(this, apply));
		apply.addListener (SWT.Selection, new ConfirmInputListener (this));
		dialogShell.addListener (SWT.Traverse, new TraverseFilterListener (this));
		titleBar.addListener(SWT.MouseDown, dragListener);
		titleBar.addListener(SWT.MouseEnter, dragListener);
		titleBar.addListener(SWT.MouseExit, dragListener);
		titleBar.addListener(SWT.MouseUp, dragListener);
		panel.addListener (SWT.MouseMove, dragListener);
		panel.addListener (SWT.MouseDown, dragListener);
		panel.addListener (SWT.MouseUp, dragListener);

		// Set background mode.
		panel.setBackgroundMode (SWT.INHERIT_DEFAULT);

		// Set layout.
		panel.setLayout (null);
		
		// Set bounds.
		hotkeyLabel.setBounds(10, 10, 50, 20);
		nameText.setBounds(80, 10, 210, 20);
		urlLabel.setBounds(10, 45, 50, 20);
		urlText.setBounds(80, 45, 210, 20);
		apply.setBounds(130, 80, 60, 25);
		titleBar.setBounds (283, 7, 20, 20);
		
		// If the modal should be shown in hotkey mode, update gui.
		if (mode == 1) {
			hotkeyLabel.setText(resource.getString("IDS_LH_HOTKEY"));
			nameText.setEnabled(false);
			urlLabel.setText (resource.getString("IDS_LH_MESSAGE"));
		}
		
		// Open shell.
		dialogShell.open ();

		// Attendant main loop.
		while (!dialogShell.isDisposed () && display != null) {
			if (!display.readAndDispatch ()) {
				display.sleep ();
			}
		}
		topBorderImage.dispose();
		userInfoIcon.dispose();
		closeImage.dispose();
		if (bufferImage != null) {
			bufferImage.dispose();
		}
		
	    return result;
	}
}
