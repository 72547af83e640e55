/*
 * Shows a small always-on-top notification popup near the bottom-right of the primary monitor,
 * with a message and clickable confirm and reject labels. It blocks the calling thread in its own
 * SWT event loop until the popup shell is disposed. Every constructor ends in initialize, which
 * loads the bundle and images, builds the widgets, wires one shared SessionNotifyMouseListener to
 * the toolbar, panel and both labels, starts a TimeoutWatcher thread and then runs the loop. close
 * disposes the shell, which ends that loop; the images are then released and finished becomes
 * true. paintBanner draws the panel background into an image cached in the panel's data.
 */
package Agent.modal;

import java.io.InputStream;
import java.util.Locale;
import java.util.ResourceBundle;

import org.eclipse.swt.SWT;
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
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Listener;
import org.eclipse.swt.widgets.Shell;

import Agent.progress.AgentSupport;
import Agent.service.ViewerSession;

public class SessionNotifyDlg extends Dialog {
Display display;
 Shell shell;
 Shell parentShell;
 Composite panel;
 private Label messageLabel;
 Label confirmLabel;
 Label rejectLabel;
 /**
  * Stacking index of the popup: each step moves it up by one full shell height of 150 pixels.
  */
 int position;
 /**
  * When 0, initialize hides the confirm label and relabels the reject label with IDOK, leaving one
  * acknowledgement link; any other value shows both labels.
  */
 int mode;
 /**
  * Value returned by close; starts false.
  */
 boolean confirmed=false;
 /**
  * Becomes true only after the event loop in initialize has ended and the images have been
  * disposed.
  */
 boolean finished=false;
 private ResourceBundle bundle=null;

 Image bannerImage;

  private Image closeImage;
  /**
   * Holds the last double-buffer image made by paintBanner so initialize can dispose it once the
   * shell is gone.
   */
  private Image bufferImage;

 AgentSupport toolbar=null;
 Color bgColor;
 private String message;
 Point dragOrigin=null;
 Color errorColor=null;
 Color linkColor=null;
 Color alertColor=null;
 private Listener listener=null;
 
/**
 * Like every constructor, this one does not return until the popup has closed, because initialize
 * runs the event loop.
 */
private SessionNotifyDlg ( final Shell parent ) {
	super ( parent ) ;
	
	initialize () ;
}

private SessionNotifyDlg ( final Shell parent, final String message ) {
	super ( parent ) ;
	
	this.parentShell = parent ;
	this.message = message ;
	
	initialize () ;
}

/**
 * position and mode must be stored before initialize, which reads both to place the shell and
 * choose the label set.
 */
public SessionNotifyDlg ( final Shell parent, final String message, int position, int mode ) {
	super ( parent ) ;
	
	this.parentShell = parent ;
	this.message = message ;
	this.position = position ;
	this.mode=mode;
	initialize () ;
}

  /**
   * Loads the colors and the images displayed in the dialog.
   * 
   */  
  private void loadResources () {
	  
	bgColor = new Color(display, 0x99, 0xcc, 0xff );
	errorColor = new Color(display, 255, 0, 0);
	linkColor = new Color(display, 51, 102, 255);
	alertColor = new Color(display, 255, 0, 0);
	
	// A failure to open or decode either image is swallowed, and that image is left null.
	try{
	  InputStream instream = getClass().getClassLoader().getResourceAsStream("Res/Banner/Agent_16color.ico");
	  bannerImage = new Image(display, instream);
	  instream.close();
	  
	  instream = getClass().getClassLoader().getResourceAsStream("Res/System_Btn/close_system_btn.png");
	  closeImage = new Image(display, instream);
	  instream.close();
	}catch(Exception e){
		
	}
  }
  /**
   * Disposes the dialog shell and returns whether the dialog was confirmed.
   *
   */
  public final boolean close () {
	  shell.dispose();
	  return confirmed;
  }
/**
 * Paints the gradient banner with the agent icon and title into a
 * double-buffered background image of the panel.
 * 
 */  
  void paintBanner() {

	// Reuses the image stored under the double-buffer-image key while its size matches the panel;
	// after a resize, the old image is disposed and a new panel-sized one is stored both there and
	// in bufferImage.
	Image image = (Image) this.panel.getData("double-buffer-image");
    if ((image == null)
        || (image.getBounds().width != this.panel.getSize().x)
        || (image.getBounds().height != this.panel.getSize().y)) {
      if (image != null) {
        image.dispose();
      }
      image = new Image(this.display, this.panel.getSize().x, this.panel.getSize().y);
      this.panel.setData("double-buffer-image", image);
      bufferImage = image;
    }

    GC bufferGC = new GC(image);

    Rectangle bounds = image.getBounds();

    int height = bounds.height, width = bounds.width;

    bufferGC.setForeground(bgColor);

    bufferGC.setBackground(new Color(display, 0xFF, 0xFF, 0xFF));

    // Top 30-pixel band: a vertical gradient from bgColor at the top edge to white.
    bufferGC.fillGradientRectangle(0, 0, width, 30, true);

    bufferGC.setForeground(new Color(this.display, 0xFF, 0xFF, 0xFF));
    bufferGC.setBackground(bgColor);
    // The bottom band mirrors the top, fading from white to bgColor at the bottom edge; on a
    // 150-pixel-high panel the bands cover y 0 to 29 and 120 to 149.
    bufferGC.fillGradientRectangle(0, height - 30, width, 30, true);


    bufferGC.setForeground(new Color(display, 51, 51, 51));
    bufferGC.setBackground(new Color(display, 255, 255, 255));

    bufferGC.drawImage(this.bannerImage, 8, 5);
    // The true argument draws the title with a transparent background so the gradient shows
    // through.
    bufferGC.drawText("RemoteCall Agent", 35, 7, true);

    // With the INHERIT_DEFAULT background mode set in initialize, the child labels show this image
    // behind them.
    this.panel.setBackgroundImage(image);
    bufferGC.dispose();
  }

  private void createListener() {

	listener = new SessionNotifyMouseListener(this);
  }

  /**
   * Returns a backslash when ViewerSession.mode is 0 and a forward slash for any other mode.
   */
  private static String getSeparator() {

	if(ViewerSession.mode == 0) {
	  return "\\";
	}else {
	  return "/";
	}
  }
  
	private void loadBundle(){
		
		// The bundle is loaded only once; any exception is caught and leaves bundle null.
		if ( this.bundle == null )
		{
			try{
				this.bundle= ResourceBundle.getBundle("resource_agent",Locale.getDefault());
			}catch(Exception e){
				
			}	
		}
	}	
	
  /**
   * Loads the resources, creates the mouse listener, builds the dialog at its
   * position and runs the event loop until the dialog is disposed.
   * 
   */  
  private void initialize () {
	  loadBundle();
	  loadResources () ;	
	  display = Display.getDefault();
	  this.shell = new Shell(SWT.ON_TOP | SWT.DIALOG_TRIM | SWT.NO_TRIM);
	  this.shell.setSize(230,150);

	  this.shell.setLayout(new FillLayout());

	  this.panel = new Composite(this.shell, SWT.BORDER);
      // Children inherit the panel background, so the labels sit over the painted banner image.
      this.panel.setBackgroundMode(SWT.INHERIT_DEFAULT);
	  this.panel.setLayout(null);
	  this.panel.addListener ( SWT.Resize, new SessionNotifyEventListener ( this ) ) ; 
	  
	  createListener ();
	  toolbar=new AgentSupport(panel, closeImage, 20);

	    new Font(this.display,"Arial",0x0A,SWT.NORMAL);
	    messageLabel = new Label(panel, SWT.WRAP);
	    messageLabel.setForeground(new Color(display, 0x66, 0x66, 0x66));
	    messageLabel.setText(message);
	    
	    confirmLabel = new Label(panel, SWT.NONE);
	    confirmLabel.setForeground(new Color(display, 0x33, 0x66, 0xFF));	    	
	    confirmLabel.setText(bundle.getString("S_CONFIRM"));
	    rejectLabel = new Label(panel, SWT.NONE);
	    rejectLabel.setForeground(new Color(display, 0x33, 0x66, 0xFF));	 
	    rejectLabel.setText(bundle.getString("S_REJECT"));
	    
	    toolbar.addListener(SWT.MouseDown, listener);
	    toolbar.addListener(SWT.MouseEnter, listener);
	    toolbar.addListener(SWT.MouseExit, listener);	    
	    toolbar.addListener(SWT.MouseUp, listener);	    
	    this.panel.addListener ( SWT. MouseMove,  listener  ) ;						
	    this.panel.addListener ( SWT.MouseDown , listener  ) ;
	    this.panel.addListener ( SWT.MouseUp,  listener ) ;	
	    
	    confirmLabel.addListener(SWT.MouseDown, listener);
	    confirmLabel.addListener(SWT.MouseEnter, listener);
	    confirmLabel.addListener(SWT.MouseExit, listener);	    
	    confirmLabel.addListener(SWT.MouseUp, listener);	
	    
	    rejectLabel.addListener(SWT.MouseDown, listener);
	    rejectLabel.addListener(SWT.MouseEnter, listener);
	    rejectLabel.addListener(SWT.MouseExit, listener);	    
	    rejectLabel.addListener(SWT.MouseUp, listener);	
	    // The message spans the shell width minus 10 pixels on each side (230 - 20 = 210 pixels)
	    // and starts below the 30-pixel top band.
	    messageLabel.setBounds(10, 40, this.shell.getSize().x-20, 50);
	    confirmLabel.setBounds(140, 100, 35, 18);	    
	    rejectLabel.setBounds(182, 100, 35, 18);	    
	    toolbar.setBounds(207, 1, 20, 20);

		int x = Display.getCurrent ().getPrimaryMonitor ().getClientArea ().width ;
		
		int y = Display.getCurrent ().getPrimaryMonitor ().getClientArea ().height ;
		 int startPosition=30;
		 // Anchors the popup 30 pixels from the right edge and stacks it upward by position.
		 // Example: a 1920x1040 client area with position 1 gives x = 1920 - 230 - 30 = 1660 and y
		 // = (1040 - 150) - 150 = 740.
		 this.shell.setBounds ( x - this.shell.getSize ().x - startPosition, 
				 (y - this.shell.getSize ().y) - (position*this.shell.getSize ().y ), 230,150 );

		 if(mode==0){
				confirmLabel.setVisible(false);
				rejectLabel.setText(bundle.getString("IDOK"));
			}
		
		// The watcher thread receives this dialog before the shell opens and runs alongside the
		// event loop below.
		new Thread(new TimeoutWatcher(this)).start();
		 
		  this.shell.open();
		  // Blocks here until the shell is disposed, for example by close; only after that are the
		  // images released.
		  while(!this.shell.isDisposed()){
			  if(!display.readAndDispatch()){
				  display.sleep();
			  }
		  }
		  bannerImage.dispose();
		  closeImage.dispose();
		  if (bufferImage != null) {
			  bufferImage.dispose();
		  }
		  finished=true;  
  }
  /**
   * Opens an empty parent shell and shows a popup with position and mode left at 0, so the popup
   * sits in the bottom-right corner with the single IDOK link; the parent's loop starts only after
   * the popup closes.
   */
  public static void main(String args[]) {
	  Display display = Display.getDefault();
	  Shell shell = new Shell(SWT.TITLE | SWT.CLOSE | SWT.MIN);
	  shell.open();
	  new SessionNotifyDlg(shell, "\ufffd\u06bc\ufffd\ufffd\ufffd");
	  while(!shell.isDisposed()){
		  if(!display.readAndDispatch()){
			  display.sleep();
		  }
	  }	  
  }
}
