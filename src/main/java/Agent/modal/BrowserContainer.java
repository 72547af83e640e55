package Agent.modal;

import java.awt.TexturePaint;
import java.awt.image.BufferedImage;
import java.io.InputStream;

import org.eclipse.swt.SWT;
import org.eclipse.swt.browser.Browser;
import org.eclipse.swt.graphics.Color;
import org.eclipse.swt.graphics.Font;
import org.eclipse.swt.graphics.GC;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.graphics.Rectangle;
import org.eclipse.swt.layout.FillLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Dialog;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Shell;

/**
 * This class implements the view port dialog.
 */
public class BrowserContainer extends Dialog {
	// Panel composite.
	private Composite							composite						=		null;

	// Accent color.
	private Color								accentColor						=		null;
	
	// Shadow color.
	private Color								shadowColor;
	
	// Highlight color.
	private Color								highlightColor;
	
	// Border color.
	private Color								borderColor;
	
	// Display.
	Display 									display							=		null;

	// Parent shell.
	Shell										parentShell						=		null;

	// Text Color.
	private Color								textColor						=		null;
	
	// The text font.
	private Font								font							=		null;
	
	// The banner image.
	private Image								bannerImage;
	
	// Buffered image.
	private BufferedImage						bufferedImage;
	
	// Texture paint.
	private TexturePaint						texture;

	// Last point.
	Point										dragOrigin						=		null;

	// Dialog shell.
	Shell										shell							=		null;

	// HTML browser to show the view port.
	private Browser 							browser							=		null;
	
	// Window border image.
	private Image								borderImage;

	// Window icon image.
	private Image								iconImage;
	
	// The close image.
	private Image								closeImage;
	
	// Window width.
	private int 								dialogWidth;
	
	// Window height.
	private int 								dialogHeight;

	// Window title.
	private String 								title							=		"";
	
	// Browser url.
	private String 								url								=		"";
	
	// Padding size.
	private int									padding;
	
	// Thickness.
	private int									thickness;
	
	/**
	 * Indicates whether specific shell close has been requested.
	 */
	boolean closeRequested = false;
	
	/**
	 * Close button image.
	 */
	Agent.progress.AgentSupport toolbar = null;
	
	/**
	 * Constructor.
	 * @param parent Parent shell.
	 * @param link Browser url.
	 */
	private BrowserContainer(Shell parent, String link) {
		super (parent);
		
		// Store parent shell.
		parentShell = parent;

		this.url = link;
		
		// Interface initialization.
		loadResources ();
		
		// Open shell.
		openBrowser ();
	}

	/**
	 * Constructor.
	 * @param parent Parent shell.
	 * @param sUrl Browser url.
	 * @param sTitle Window title.
	 */
	private BrowserContainer(Shell parent, String sUrl, String sTitle) {
		super (parent);
		
		// Store parent shell.
		parentShell = parent;
		
		// Set url.
		this.url = sUrl;
		
		// Set title.
		this.title = sTitle;
        
        // Resource initialization.
		loadResources ();

		// Open shell.
		openBrowser ();
	}
	
	/**
	 * Constructor. The given size is ignored and a default size is used.
	 * @param parent Parent shell.
	 * @param sUrl Browser url.
	 * @param sTitle Window title.
	 * @param iWidth Width.
	 * @param iHeight Height.
	 */
	private BrowserContainer(Shell parent, String sUrl, String sTitle, int iWidth, int iHeight) {
		super (parent);
		
		// Store parent shell.
		this.parentShell = parent;
		
		// Set url.
		this.url = sUrl;
		
		// Set title.
		this.title = sTitle;
		
		// Set default size.
		this.dialogWidth = 300;
		this.dialogHeight = 300;
		
		// Interface initialization.
		loadResources ();
		
		// Open shell.
		openBrowser ();
	}
	
	/**
	 * This function loads the resources that will be used to construct the interface.
	 */
	private void loadResources() {
		// Load colors
		accentColor = new Color(display, 15, 122, 161);
		new Color(display, 255, 255, 255);
		new Color(display, 154, 228, 255);
		new Color(display, 0, 77, 105);
		textColor = new Color (display, 255, 255, 255);

		// Load fonts.
		if (Agent.service.ViewerSession.mode == 0) {
			font = new Font(display, "Arial", 10, SWT.BOLD);
		} else {
			font = new Font(display, "Arial", 12, SWT.BOLD);
		}

        try {
            // Load window border.
            InputStream is = getClass ().getClassLoader().getResourceAsStream ("Res/Border/top1_back.png");
            borderImage = new Image(display, is );
            is.close();

            // Load window icon.
            is = getClass ().getClassLoader().getResourceAsStream ("Res/Banner/flashIcon.png");
            iconImage = new Image(display, is );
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
	 * This function closes the browser.
	 */
	private void requestClose() {
		// Check whether the close has already been requested.
		if (closeRequested == true) {
			return;
		}
		
		// Set request.
		closeRequested = true;
		
		// Close.
		display.syncExec(new BrowserCloseTask(this));
	}
	
	/**
	 * This function starts the browser working thread.
	 */
	private void startWorker() {
		new BrowserThread (this).start ();
	}
	
	/**
	 * This function paints the window.
	 */
	public void paint () {
		// Set double buffer.
		Image buffer = (Image) composite.getData ("double-buffer-image");
		if (buffer == null || 
			buffer.getBounds().width != composite.getSize().x ||
			buffer.getBounds().height != composite.getSize().y) {
			if (buffer != null) {
				buffer.dispose();
			}
			buffer = new Image (display, composite.getSize().x, composite.getSize().y);
			composite.setData ("double-buffer-image", buffer);
		}
		GC gc = new GC (buffer);
		
		// Set background color.
		gc.setBackground(accentColor);
		Rectangle r = buffer.getBounds();
		int width = r.width;
		int height = r.height;
		gc.setBackground(accentColor);
		gc.fillRectangle(0, 0, width, height);

		// Draw title text.
		gc.setForeground (textColor);
		gc.setFont (font);
		gc.drawString(title, 30, 7);

		// Draw icon.
		gc.drawImage(iconImage, 5, 7);
		
		// Draw window border.
		Rectangle borderRect = borderImage.getBounds();
		gc.drawImage(borderImage, 0, 0, borderRect.width, borderRect.height, 0, -2, width, borderRect.height);

		// Set buffered image.
		composite.setBackgroundImage(buffer);
	}
	

	/**
	 * This function opens the browser.
	 */
	private void openBrowser () {
		// Get display.
		display = Display.getDefault();

		// Construct shell that is used to show the view port to the user.
		shell = new Shell (SWT.APPLICATION_MODAL | SWT.DIALOG_TRIM | SWT.NO_TRIM);
		
		// Set size.
		shell.setSize(dialogWidth+5,dialogHeight+37+3);

		// Set title and icon.
		shell.setText(title);
		shell.setImage(iconImage);

		// Set layout.
		shell.setLayout(new FillLayout ());

		// Construct composite.
		composite = new Composite (shell, SWT.BORDER);
		composite.addListener (SWT.Resize, new BrowserResizeListener (this));
		
		// Close button.
		toolbar = new Agent.progress.AgentSupport (composite, closeImage, 20);
		
		// Drag listener.
		BrowserDragListener dragListener = new BrowserDragListener (this);
		toolbar.addListener(SWT.MouseDown, dragListener);
		toolbar.addListener(SWT.MouseEnter, dragListener);
		toolbar.addListener(SWT.MouseExit, dragListener);
		toolbar.addListener(SWT.MouseUp, dragListener);
		composite.addListener (SWT.MouseMove, dragListener);
		composite.addListener (SWT.MouseDown, dragListener);
		composite.addListener (SWT.MouseUp, dragListener);

		// Set background mode.
		composite.setBackgroundMode (SWT.INHERIT_DEFAULT);

		// Set layout.
		composite.setLayout (null);

		// Set close button bounds.
		toolbar.setBounds(dialogWidth-22, 5, 20, 20);

		// Open browser.
		browser = new Browser (composite, SWT.NONE);
		browser.setUrl (url);

		// Set bounds.
		if (Agent.service.ViewerSession.mode == 0) {
			browser.setBounds (2, 30, shell.getSize ().x - 7, shell.getSize ().y - 38);
		} else {
			browser.setBounds (2, 32, shell.getSize ().x - 6, shell.getSize ().y - 37);
		}
		
		// Set listener.
		browser.addListener (SWT.Resize, dragListener);
		browser.addLocationListener (new BrowserLocationListener (this));
		
		// Open shell.
		shell.open ();

		// Attendant main loop.
		while (!shell.isDisposed () && display != null) {
			if (!display.readAndDispatch ()) {
				display.sleep ();
			}
		}
	}

	/**
	 * This is the main entry point of the class.
	 * This function is used to test execution of this class.
	 * @param args Array of arguments.
	 */
	public static void main(String[] args) {
		// Create display.
		Display display = Display.getDefault ();
		Shell shell = new Shell (SWT.TITLE | SWT.CLOSE | SWT.MIN);
		shell.open ();
		
		// Run.
		new BrowserContainer (shell, "www.naver.com", "testuser", 300, 300);
		
		// Take attendance.
		while (!shell.isDisposed ()) {
			if (!display.readAndDispatch ()) {
				display.sleep ();
			}
		}
	}
}
