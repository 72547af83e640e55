package Agent.progress;

import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Color;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.graphics.Rectangle;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Label;

/**
 * Button or label painted by ButtonPainter, which can read state (0 normal, 1 hover, 2 pressed)
 * and focused.
 */
public class StateButton {

    public Control control = null;
    /**
     * Colors are allocated per instance from Display.getCurrent(), which returns null off the UI
     * thread, so construct this only on that thread.
     */
    Color borderColor = new Color(Display.getCurrent(), 58, 136, 202);
    Color fillColor = new Color(Display.getCurrent(), 186, 209, 229);
    Color gradientColor = new Color(Display.getCurrent(), 239, 244, 249);
    Color textColor = Display.getCurrent().getSystemColor(SWT.COLOR_BLACK);
    Color highlightColor = new Color(Display.getCurrent(), 255, 138, 0);
    String text = null;
    Image image = null;
    int textX = 0;
    int textY = 0;
    int imageX = 0;
    int imageY = 0;
    boolean textPositioned = false;
    boolean imagePositioned = false;
    boolean focused = false;

    /**
     * style is not read. isButton chooses between a native push button and a plain label.
     */
    public StateButton(Composite parent, int style, boolean isButton) {
        if (isButton)
            this.control = new Button(parent, SWT.PUSH);
        else
            this.control = new Label(parent, SWT.PUSH);

        this.control.addPaintListener(new ButtonPainter(this));
    }

    private void moveTo(int x, int y) {
        this.control.setLocation(x, y);
    }

    private void resize(int w, int h) {
        this.control.setSize(w, h);
    }

    public final void setText(String text) {
        this.text = text;
    }

    private void setImage(Image image) {
        this.image = image;
    }

    public final void setBounds(int x, int y, int w, int h) {
        this.control.setBounds(x, y, w, h);
    }

    private void attachPainter() {
        this.control.addPaintListener(new ButtonPainter(this));
    }

    int state = 0;
    private static final int NORMAL_STATE = 0;
    private static final int HOVER_STATE = 1;
    private static final int PRESSED_STATE = 2;
	public final void setPressed() {
		this.state = PRESSED_STATE;
		this.control.redraw();
	}

    /**
     * Before testing the point, any non-normal state becomes hover, so a pressed button drops to
     * hover on every call while a normal one stays normal. The redraw happens whether or not the
     * point is inside.
     */
    public final boolean hitTest(int mx, int my) {
        boolean isInside = false;
        
        if(this.state != NORMAL_STATE)
        	this.state = HOVER_STATE;
        
        this.control.redraw();
        Rectangle bounds = this.control.getBounds();
        // mx and my are relative to the control
        if (bounds.contains(mx + bounds.x, my + bounds.y)) {
            isInside = true;
        }
        return isInside;
    }

	public final void setHovered() {
		this.state = HOVER_STATE;
        this.control.redraw();
	}
	
	public final void setNormal() {
		this.state = NORMAL_STATE;
		 this.control.redraw();
	}

	public final void showDown() { setPressed(); }
	public final boolean contains(int mx, int my) { return hitTest(mx, my); }
	public final void showHover() { setHovered(); }
	public final void showNormal() { setNormal(); }

	public final void showFocus() {
		this.focused = true;
		this.control.redraw();
	}

	public final void hideFocus() {
		this.focused = false;
		this.control.redraw();		
	}

	public final Rectangle getBounds() {
		return this.control.getBounds();
	}

	/**
	 * control stays null, so instance methods throw NullPointerException on an object built this
	 * way.
	 */
	public StateButton() {}
}
