/*
 * Builds and runs a modal 350x400 window that shows one support request, taken from a positional
 * List, as a labelled form with Run and Cancel buttons. The constructor only loads colors and
 * images. showRequest creates the shell, lays every widget out at fixed pixel positions, and
 * attaches the resize, drag, paint and selection listeners. It then blocks in an SWT event loop
 * until the shell is disposed and returns result. paintHeader draws the title bar into a
 * double-buffered background image cached on the panel. The images loaded in the constructor are
 * disposed when showRequest's loop ends.
 */
package Agent.modal;

import java.util.List;

import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.CLabel;
import org.eclipse.swt.graphics.Color;
import org.eclipse.swt.graphics.Font;
import org.eclipse.swt.graphics.GC;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.graphics.Rectangle;
import org.eclipse.swt.layout.FillLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Dialog;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Text;

import Agent.progress.RoundedTextPanel;
import Agent.service.ViewerSession;
import app.core.ResourceManager;

/**
 * Dialog that shows the details of a customer's support request and lets the
 * user run the application or cancel.
 * 
 */

public final class SupportRequestDlg extends Dialog {

	private Composite panel = null;
	private Color titleColor = null;
	Display display = null;
	Shell shell = null;
	private Color whiteColor = null;
	private Image topImage;
	private Image bannerImage;
	Image prepareImage;
	private Image bufferImage;
	Point dragOrigin = null;
	/**
	 * The modal shell created by showRequest, separate from the parent kept in shell.
	 */
	Shell requestShell = null;

	private Color borderColor = null;
	private Color lightColor = null;

	/**
	 * Returned by showRequest; starts at -1, and showRequest itself never assigns it.
	 */
	int result = -1;

	private RoundedTextPanel infoPanel = null;
	private Label imageLabel = null;

	private CLabel requestLabel = null;
	private Text contentText = null;
	private CLabel[] fieldLabels = null;
	private CLabel[] colonLabels = null;
	private CLabel[] valueLabels = null;
	private Button button;
	private String[] fieldNames;
	private Button runButton = null;
	private Button cancelButton = null;

	private ResourceManager resources = ResourceManager.getInstance();

	/**
	 * Creates the dialog for the given parent shell and loads its resources.
	 * 
	 * @param parent
	 *            Shell
	 */
	public SupportRequestDlg(Shell parent) {
		// The parent is stored in shell, not requestShell; display is still null here because only
		// showRequest assigns it.
		super(parent);
		this.shell = parent;

		initResources();
	}

	/**
	 * Creates font used in panel
	 * 
	 * @return Font
	 */
	private Font createFont() {
		Font font = null;

		// Uses 9-point Arial when ViewerSession.mode is 0 and 12-point Arial for any other mode.
		if (ViewerSession.mode == 0) {
			font = new Font(display, "Arial", 9, SWT.NORMAL);
		} else {
			font = new Font(display, "Arial", 12, SWT.NORMAL);
		}

		return font;
	}

	/**
	 * Load resources
	 * 
	 */
	private void initResources() {

		titleColor = new Color(display, 0x0F, 0x7A, 0xA1);
		whiteColor = new Color(display, 255, 255, 255);

		// A failure on any of the three images is swallowed; images loaded before the failure are
		// kept, and later ones stay null.
		try {
			java.io.InputStream instream = getClass().getClassLoader()
					.getResourceAsStream("Res/Border/top1_back.png");
			topImage = new org.eclipse.swt.graphics.Image(display, instream);
			instream.close();

			instream = getClass().getClassLoader().getResourceAsStream(
					"Res/Banner/Agent_16color.ico");
			bannerImage = new org.eclipse.swt.graphics.Image(display, instream);
			instream.close();

			instream = getClass().getClassLoader().getResourceAsStream(
					"Res/Banner/img_prepare_con.png");
			prepareImage = new org.eclipse.swt.graphics.Image(display, instream);
			instream.close();
		} catch (Exception e) {
		}
	}

	/**
	 * Paints dialog header
	 * 
	 */
	public final void paintHeader() {
		// Reuses the cached image while its size matches the panel; on a size change the old image
		// is disposed, and a new one is stored under the panel key and in bufferImage.
		Image image = (Image) this.panel.getData("double-buffer-image");
		if ((image == null)
				|| (image.getBounds().width != this.panel.getSize().x)
				|| (image.getBounds().height != this.panel.getSize().y)) {
			if (image != null) {
				image.dispose();
			}
			image = new Image(this.display, this.panel.getSize().x,
					this.panel.getSize().y);

			this.panel.setData("double-buffer-image", image);
			bufferImage = image;
		}

		GC bufferGC = new GC(image);

		bufferGC.setBackground(titleColor);

		Rectangle bounds = image.getBounds();

		int height = bounds.height;
		int width = bounds.width;

		// Unlike the notification banner, the whole buffer gets a flat titleColor fill; the
		// caption goes at (30, 8), to the right of the icon drawn at (7, 7).
		bufferGC.fillRectangle(0, 0, width, height);

		bufferGC.setForeground(this.whiteColor);

		bufferGC.drawString(resources.getString("IDS_CAPTION_SUPPORT_REQUEST"),
				30, 8);
		bufferGC.drawImage(bannerImage, 7, 7);
		bufferGC.dispose();

		this.panel.setBackgroundImage(image);
	}

	/**
	 * Construct own dialog.
	 * 
	 */
	public final int showRequest(List data) {
		// Expects Strings in data at indices 2 to 7. Index 2 fills the first row and prefixes the
		// request caption, 3 to 5 fill the next three rows, 6 fills the contents text, and 7 is a
		// type code: "2" shows PC and keeps Run enabled, "4" shows Mobile, and anything else
		// leaves the type blank. A null at indices 2 to 6 becomes empty text in the rows; index 7
		// is cast and compared without a null check.
		display = Display.getDefault();
		requestShell = new Shell(SWT.APPLICATION_MODAL | SWT.DIALOG_TRIM | SWT.NO_TRIM);

		requestShell.setSize(350, 400);
		requestShell.setBackground(display.getSystemColor(SWT.COLOR_BLACK));
		requestShell.setLayout(new FillLayout());

		// Captions for the six form rows, in the order the rows are drawn.
		fieldNames = new String[6];
		fieldNames[0] = resources.getString("IDS_NAME");
		fieldNames[1] = resources.getString("IDS_PHONENUMBER");
		fieldNames[2] = resources.getString("IDS_EMAIL");
		fieldNames[3] = resources.getString("IDS_APPLICATION_DATE");
		fieldNames[4] = resources.getString("IDS_SUPPORT_TYPE");
		fieldNames[5] = resources.getString("IDS_CONTENTS");

		this.panel = new Composite(requestShell, SWT.BORDER);

		panel.addListener(SWT.Resize, new SupportRelocateListener(this));

		ReservationDragListener drag = new ReservationDragListener(this);

		if (borderColor == null) {
			borderColor = new Color(this.display, 0, 150, 204);
		}
		if (lightColor == null) {
			lightColor = new Color(this.display, 205, 227, 239);
		}

		imageLabel = new Label(this.panel, SWT.NO_BACKGROUND);
		imageLabel.setBounds(25, 50, 294, 88);
		imageLabel.setBackground(display.getSystemColor(SWT.COLOR_WHITE));
		imageLabel.addPaintListener(new ReservationPaintListener(this));

		requestLabel = new CLabel(panel, SWT.NONE);
		requestLabel.setForeground(titleColor);
		requestLabel.setBackground(display.getSystemColor(SWT.COLOR_WHITE));
		requestLabel.setText(((String) data.get(2))
				+ resources.getString("IDS_CUSTOMER_REQUEST"));
		requestLabel.setBounds(55, 150, 300, 20);

		this.infoPanel = new RoundedTextPanel(this.panel, SWT.NONE,
				"", titleColor, titleColor);
		infoPanel.setBackground(display.getSystemColor(SWT.COLOR_WHITE));
		infoPanel.setBounds(9, 170, 330, 168);

		
		// There are six captions and colons but only five value labels. Row i sits at y = 8 + 20 *
		// i, so row 3 is at y = 68 and row 5 at y = 108, the same y as contentText.
		fieldLabels = new CLabel[6];
		colonLabels = new CLabel[6];
		valueLabels = new CLabel[5];
		for (int i = 0; i < fieldLabels.length; i++) {
			fieldLabels[i] = new CLabel(infoPanel, SWT.NONE);
			fieldLabels[i].setForeground(titleColor);
			fieldLabels[i].setText(fieldNames[i]);
			fieldLabels[i].setBounds(20, 8 + i * 20, 64, 18);

			colonLabels[i] = new CLabel(infoPanel, SWT.NONE);
			colonLabels[i].setForeground(titleColor);
			colonLabels[i].setText(":");
			colonLabels[i].setBounds(80, 8 + i * 20, 10, 18);

			// the last row (contents) is shown in a text field instead of a value label
			if (i == 5)
				break;

			valueLabels[i] = new CLabel(infoPanel, SWT.NONE);
			valueLabels[i].setForeground(titleColor);
			valueLabels[i].setBounds(100, 8 + i * 20, 200, 18);
		}
		this.contentText = new Text(this.infoPanel, SWT.NONE);
		// Read-only, so the contents can be selected but not changed.
		this.contentText.setEditable(false);
		this.contentText.setForeground(titleColor);

		this.contentText.setText(data.get(6) == null ? "" : (String) data
				.get(6));

		this.contentText.setBounds(100, 108, 210, 54);
		valueLabels[0].setText(data.get(2) == null ? "" : (String) data.get(2));

		valueLabels[1].setText(data.get(3) == null ? "" : (String) data.get(3));

		valueLabels[2].setText(data.get(4) == null ? "" : (String) data.get(4));

		valueLabels[3].setText(data.get(5) == null ? "" : (String) data.get(5));
		// Maps the type code at index 7 to a display word, so that only "2" and "4" produce text.
		valueLabels[4]
				.setText(((String) data.get(7)).equals("2") ? "PC"
						: (((String) data.get(7)).equals("4") ? "Mobile" : ""));

		this.runButton = new Button(this.panel, SWT.PUSH);
		this.runButton.setBackground(display.getSystemColor(SWT.COLOR_WHITE));
		this.runButton.setText(resources.getString("IDS_RUNAPP"));
		this.runButton.setBounds(75, 355, 90, 30);
		// The Run button's selection goes to CancelListener2 and the Cancel button's to
		// CloseListener.
		this.runButton.addSelectionListener(new CancelListener2(this));

		this.cancelButton = new Button(this.panel, SWT.PUSH);
		this.cancelButton.setBackground(display.getSystemColor(SWT.COLOR_WHITE));
		this.cancelButton.setText(resources.getString("IDS_CANCEL"));
		this.cancelButton.setBounds(185, 355, 90, 30);
		this.cancelButton.addSelectionListener(new CloseListener(this));

		// Run stays enabled only for type code "2", the same code shown as PC.
		if (!((String) data.get(7)).equals("2")) {
			runButton.setEnabled(false);
		}
		// A disabled, read-only Text whose bounds start at y = 34 and span the full 350-pixel
		// shell width, below the painted header.
		Text borderText = new Text(panel, SWT.NONE);
		borderText.setBounds(0, 34, 350, 400);
		borderText.setEditable(false);
		borderText.setEnabled(false);

		this.panel.addListener(SWT.MouseMove, drag);
		this.panel.addListener(SWT.MouseDown, drag);
		this.panel.addListener(SWT.MouseUp, drag);

		// Children inherit the panel background, including the header image set by paintHeader.
		this.panel.setBackgroundMode(SWT.INHERIT_DEFAULT);
		this.panel.setLayout(null);

		this.requestShell.open();

		// Blocks until requestShell is disposed; only then are the images released and result
		// returned.
		while ((!requestShell.isDisposed()) && display != null) {
			if (!display.readAndDispatch()) {
				display.sleep();
			}
		}
		topImage.dispose();
		bannerImage.dispose();
		prepareImage.dispose();
		if (bufferImage != null) {
			bufferImage.dispose();
		}

		return result;
	}

}
