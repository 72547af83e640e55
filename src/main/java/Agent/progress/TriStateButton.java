package Agent.progress;

import java.io.ByteArrayInputStream;
import java.io.IOException;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Color;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.graphics.ImageData;
import org.eclipse.swt.graphics.Rectangle;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Listener;
import org.json.simple.parser.JSONParser;
import org.json.simple.parser.ParseException;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.xml.sax.SAXException;

import app.core.DataTree;

/**
 * Label that shows one of three images (normal, pressed, hover) through currentImage, which
 * SpriteFramePainter paints.
 */
public class TriStateButton
{

    private Image normalImage;
    private Image pressedImage;
	private Image hoverImage;
    Image currentImage = null;
    public int state = 0;
    int size = 0;
    private boolean pressed = false;
    private boolean enabled = true;
    public Label label;

    
    /**
     * The display starts with the normal image whatever state is passed in. size is stored as
     * given until setImage replaces it.
     */
    public TriStateButton(Composite parent, Image normal, Image pressed, Image hover, int size, int state) 
    {
        this.normalImage = null;
        this.pressedImage = null;
        this.hoverImage = null;
        this.state = 0;
        this.size = 0;
        this.pressed = false;
        this.enabled = true;
        this.label = new Label(parent, SWT.NO_BACKGROUND);
        this.currentImage = normal;
        this.normalImage = normal;
        this.pressedImage = pressed;
        this.hoverImage = hover;
        this.state = state;
        this.size = size;
        this.label.addPaintListener(new SpriteFramePainter(this));
    }
    
    private void attachPainter() {
        this.label.addPaintListener(new SpriteFramePainter(this));
    }
    
    public final void addListener(final int eventType, final Listener handler) {
        this.label.addListener(eventType, handler);
    }
    
    public final void setVisible(final boolean state) {
        this.label.setVisible(state);
    }
    
    public final void setBounds(int x, int y, int w, int h) {
    	this.label.setBounds(x, y, w, h);
    }
    
    /**
     * Ignored while disabled. While pressed, setHovered and setNormal keep the pressed image.
     */
    public final void setPressed(final boolean flag) {
        if(!this.enabled) return;
        this.pressed = flag;
        if(this.pressed == true) {
            this.currentImage = this.pressedImage;
        }
        else {
            this.currentImage = this.normalImage;
        }
        this.label.redraw();
    }
    
    /**
     * shiftKeyDown is not read.
     */
    public final void forcePressed(boolean shiftKeyDown) {
        if (!this.enabled) return;
        setPressed(true);
    }
    
    /**
     * Ignores enabled and pressed, so it can replace the pressed image or the disabled image.
     */
    private boolean hitTest(int mx, int my) {
        boolean isInside = false;
        Rectangle bounds = this.label.getBounds();
        if (bounds.contains(mx + bounds.x, my + bounds.y)) {
            this.currentImage = this.hoverImage;
            isInside = true;
        }
        else {
            this.currentImage = this.normalImage;
        }
        this.label.redraw();
        return isInside;
    }
    
    public final void setHovered() {
        if (!this.enabled) return;
        if (!this.pressed) {
            this.currentImage = this.hoverImage;
            this.label.redraw();
        }
    }
    
    public final void setNormal() {
        if (!this.enabled) return;
        if (!this.pressed) {
            this.currentImage = this.normalImage;
            this.label.redraw();
        }
    }
    
    /**
     * A disabled button shows the pressed image. The pressed flag is not cleared, and there is no
     * redraw here.
     */
    public final void setEnabled(boolean flag) {
        this.enabled = flag;
        if (!this.enabled) {
            this.currentImage = this.pressedImage;
        }
        else {
            this.currentImage = this.normalImage;
        }

    }
    
    private void setLabelText(String text) {
        this.label.setForeground(Display.getCurrent().getSystemColor(SWT.COLOR_WHITE));
        this.label.setText(text);
    }
    
    public final boolean isEnabled() {
        return this.enabled;
    }
    
    private void setBackground(Color color){
    	this.label.setBackground(color);
    }

	/**
	 * size becomes the new image's pixel width.
	 */
	private void setImage(Image image) {
        this.currentImage = image;
        ImageData icon_data = this.currentImage.getImageData();
        this.size = icon_data.width;
        this.label.redraw();
	}
	
	
	public TriStateButton() {
		super();
	}
	
	/**
	 * encrypt is not read. Parse errors are printed, and the DataTree is still returned, holding
	 * whatever was filled before the failure.
	 */
	public static DataTree parseXml(String content, boolean encrypt){
		DataTree result = new DataTree();

		try {
			DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
			// External entities and DTDs are not resolved
			factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
			factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			factory.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
			DocumentBuilder builder = factory.newDocumentBuilder();
			// Encoding as UTF-8 keeps non-ASCII text intact regardless of the platform default
			// charset.
			Document doc = builder.parse(new ByteArrayInputStream(content.getBytes("UTF-8")));

			Element root = doc.getDocumentElement();
			result.fillFromXml(null, root.getChildNodes());
		} catch(SAXException e) {
			e.printStackTrace();
		} catch(IOException e) {
			e.printStackTrace();
		} catch(ParserConfigurationException e) {
			e.printStackTrace();
		}

		return result;
	}

	/**
	 * On a parse error, the tree is returned as it stood when the error occurred. Every call
	 * prints the tree to standard output.
	 */
	public static DataTree parseJson(String content) {
		DataTree result = new DataTree();

		try {
			JSONParser parser = new JSONParser();
			Object json = parser.parse(content);
			result.loadJson(json);
		} catch(ParseException e) {
			e.printStackTrace();
		}

		System.out.println(result.toString());

		return result;
	}

	/**
	 * Null input returns null. After trimming, text starting with "<?" goes to the XML parser, and
	 * empty text or text starting with '{' or '[' goes to the JSON parser. Anything else,
	 * including XML without a declaration, returns null.
	 */
	public static DataTree parseContent(String content) {
		DataTree result = null;

		if( content != null ) {
			content = content.trim();

			if( content.startsWith("<?") ) {
				result = parseXml(content, true);
			} else if( content.isEmpty() || content.charAt(0) == '{' || content.charAt(0) == '[' ) {
				result = parseJson(content);
			}
		}

		return result;
	}
}
