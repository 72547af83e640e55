/*
 * Shows a small borderless popup menu of icon-and-text items placed relative to a parent shell,
 * and blocks until the popup is disposed, then returns the chosen action code. The constructor
 * prepares the accent color and the item icons. open builds the shell and its container, adds
 * items through addMenuItem, and runs its own event loop. Each item gets hover listeners that
 * recolor it and click listeners; the text label's LabelClickListener stores the item's action in
 * result and closes the popup.
 */
package Agent.modal;

import java.io.InputStream;

import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.CLabel;
import org.eclipse.swt.graphics.Color;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Dialog;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Shell;

import Agent.progress.AgentSupport;
import app.core.ResourceManager;

public final class ActionMenuDialog extends Dialog {
	
	/**
	 * Action codes that menu items hand to their click listeners.
	 */
	private static int MODIFY_ACTION = 0;
	private static int DELETE_ACTION = 1;
	private static int CANCEL_ACTION = 2;
	private Composite container = null;
	private Color dialogColor = null;
	Display display = null;
	private Shell parentShell = null;
	Image borderImage;
	private Image userIconImage;
	private Image closeSystemImage;
	Image modifyImage = null;
	Image deleteImage = null;
	private Image closeImage = null;
	Shell popupShell = null;
	private AgentSupport itemPanel = null;
	private AgentSupport firstItemPanel;
	private AgentSupport secondItemPanel;
	private AgentSupport thirdItemPanel;
	private AgentSupport fourthItemPanel;
	private CLabel itemLabelOne = null;
	private CLabel itemLabelTwo;
	private CLabel itemLabelThree;
	private CLabel itemLabelFour;
	private CLabel itemLabelFive;
	private ResourceManager strings = ResourceManager.getInstance();
	Color foregroundColor;
	Color backgroundColor;
	/**
	 * A value of 1 shows only a delete item in a shorter popup; any other value shows modify and
	 * delete.
	 */
	private int mode = -1;
	/**
	 * Package-private so click listeners can write it; it stays -1 if the popup goes away before
	 * any listener stores a value.
	 */
	int result = -1;
	private int offsetX;
	private int offsetY;

	/**
	 * Keeps the placement offsets and mode, then loads the item icons from the classpath. Any
	 * exception during loading is caught and ignored, so an image whose load failed stays null.
	 */
	public ActionMenuDialog(Shell parent, int offsetX, int offsetY, int mode) {
		super(parent);
		this.parentShell = parent;
		this.offsetX = offsetX;
		this.offsetY = offsetY;
		this.mode = mode;
		this.dialogColor = new Color(this.display, 15, 122, 161);
		try
	    {
	      InputStream stream = getClass().getClassLoader().getResourceAsStream("Res/Border/top1_back.png");
	      new Image(this.display, stream);
	      stream.close();
	      stream = getClass().getClassLoader().getResourceAsStream("Res/UpperLine/userinfo_icon.png");
	      new Image(this.display, stream);
	      stream.close();
	      stream = getClass().getClassLoader().getResourceAsStream("Res/System_Btn/close_system_btn.png");
	      new Image(this.display, stream);
	      stream.close();
	      stream = getClass().getClassLoader().getResourceAsStream("Res/Banner/p3_modify.png");
	      this.modifyImage = new Image(this.display, stream);
	      stream.close();
	      stream = getClass().getClassLoader().getResourceAsStream("Res/Banner/p3_delete.png");
	      this.deleteImage = new Image(this.display, stream);
	      stream.close();
	      stream = getClass().getClassLoader().getResourceAsStream("Res/System_Btn/close_system_btn.png");
	      this.closeImage = new Image(this.display, stream);
	      stream.close();
	    }
	    catch (Exception e)
	    {
	    	
	    }
	}

	/**
	 * Repeats the constructor's color and image loading, with exceptions likewise ignored.
	 */
	private void loadImages() {
		this.dialogColor = new Color(this.display, 15, 122, 161);
	    try
	    {
	      InputStream stream = getClass().getClassLoader().getResourceAsStream("Res/Border/top1_back.png");
	      new Image(this.display, stream);
	      stream.close();
	      stream = getClass().getClassLoader().getResourceAsStream("Res/UpperLine/userinfo_icon.png");
	      new Image(this.display, stream);
	      stream.close();
	      stream = getClass().getClassLoader().getResourceAsStream("Res/System_Btn/close_system_btn.png");
	      new Image(this.display, stream);
	      stream.close();
	      stream = getClass().getClassLoader().getResourceAsStream("Res/Banner/p3_modify.png");
	      this.modifyImage = new Image(this.display, stream);
	      stream.close();
	      stream = getClass().getClassLoader().getResourceAsStream("Res/Banner/p3_delete.png");
	      this.deleteImage = new Image(this.display, stream);
	      stream.close();
	      stream = getClass().getClassLoader().getResourceAsStream("Res/System_Btn/close_system_btn.png");
	      this.closeImage = new Image(this.display, stream);
	      stream.close();
	    }
	    catch (Exception e)
	    {
	    	
	    }
	}
	
	public final int open() {
		// display is first assigned here, and HoverHighlightListener reads owner.display, so the
		// listeners work only after open has run.
		display = Display.getDefault();
	    this.popupShell = new Shell(SWT.BORDER | SWT.CLOSE | SWT.NO_TRIM);
	    this.foregroundColor = this.dialogColor;
	    this.backgroundColor = display.getSystemColor(SWT.COLOR_WHITE);
	    // Places the popup relative to the parent's top-left corner. For example, a parent at
	    // (100, 200) with offsets (10, 20) gives x = 100 + 10 + 14 = 124 and y = 200 + 20 + 180 =
	    // 400, with a size of 75x53.
	    this.popupShell.setBounds(this.parentShell.getBounds().x + this.offsetX + 14, this.parentShell.getBounds().y + this.offsetY + 180, 75, 53);
	    this.popupShell.setBackground(this.display.getSystemColor(SWT.COLOR_WHITE));
	    this.popupShell.addShellListener(new PopupShellListener(this));
	    this.container = new Composite(this.popupShell, SWT.BORDER);
	    this.container.setSize(75, 53);
	    this.container.setBackground(this.backgroundColor);
	    
	    if (this.mode == 1)
	    {
	      // With one item, the shell and container shrink to 31 pixels, enough for a 20-pixel row
	      // starting at y = 5.
	      this.popupShell.setSize(75, 31);
	      this.container.setSize(75, 31);
	      // In this mode the single delete item reports 0 as its action.
	      addMenuItem(5, this.deleteImage, this.strings.getString("IDS_DELETE"), 0);
	    }
	    else
	    {
	      // Rows start at y = 5 and y = 25, each 20 pixels high, so the second row ends at 45,
	      // inside the 53-pixel container.
	      addMenuItem(5, this.modifyImage, this.strings.getString("IDS_MODEFY"), MODIFY_ACTION);
	      addMenuItem(25, this.deleteImage, this.strings.getString("IDS_DELETE"), DELETE_ACTION);
	    }
	    
	    this.popupShell.open();
	    // Blocks the caller by pumping events until the popup shell is disposed, sleeping whenever
	    // no event is pending.
	    while ((!this.popupShell.isDisposed()) && (this.display != null))
	    {
	      if (!this.display.readAndDispatch()) {
	        this.display.sleep();
	      }
	    }
	    return this.result;
	}
	
	 /**
	  * Adds one row to the container: an icon widget at x = 5 and a text label at x = 20 that ends
	  * at 68, inside the 75-pixel width. Both are placed at labelPositionY and given the same
	  * action code.
	  */
	 private void addMenuItem(int labelPositionY, Image menuItemImage, String text, int action)
	  {
	    CLabel menuItemLabel = null;
	    AgentSupport imageLabel = null;
	    
	    // An identity check. Only the exact closeImage instance gets the style value 16 and the
	    // hitTest(0, 0) call; every other image gets 15.
	    if (menuItemImage == this.closeImage)
	    {
	      imageLabel = new AgentSupport(this.container, menuItemImage, 16);
	      imageLabel.hitTest(0, 0);
	    }
	    else
	    {
	      imageLabel = new AgentSupport(this.container, menuItemImage, 15);
	    }
	    
	    imageLabel.setBounds(5, labelPositionY, 15, 20);
	    imageLabel.label.setBackground(this.backgroundColor);
	    menuItemLabel = new CLabel(this.container, SWT.NONE);
	    menuItemLabel.setBounds(20, labelPositionY, 48, 20);
	    menuItemLabel.setForeground(this.foregroundColor);
	    menuItemLabel.setBackground(this.backgroundColor);
	    menuItemLabel.setText(text);
	    // The icon and the text each carry a hover listener that targets both widgets, so pointing
	    // at either one highlights the whole row.
	    imageLabel.label.addMouseTrackListener(new HoverHighlightListener(this, menuItemLabel, imageLabel.label));
	    menuItemLabel.addMouseTrackListener(new HoverHighlightListener(this, menuItemLabel, imageLabel.label));
	    imageLabel.label.addMouseListener(new SelectionClickListener(this, action));
	    menuItemLabel.addMouseListener(new LabelClickListener(this, action));
	  }
	 
}
