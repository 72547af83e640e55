package Agent.modal;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

import app.core.ResourceManager;
import Agent.Comm.ClientChannel;
import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Color;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.graphics.Rectangle;
import org.eclipse.swt.widgets.Canvas;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Shell;

public final class SessionInfoPanel extends Composite
{

    /**
     * Reference to the display.
     */
    Display display = null;
    
    /**
     * Parent shell reference.
     */
    Shell shell = null;
    
    /**
     * Session entries shown in the panel.
     */
    ArrayList sessionEntries = new ArrayList();
    
    /**
     * Separator labels drawn below the entries.
     */
    ArrayList separators = new ArrayList();
    
    
    /**
     * Reference to the resource manager
     */
    ResourceManager messages = ResourceManager.getInstance();
    
    /**
     * Background color for the panel.
     */
    Color backgroundColor = null;
    
    /**
     * Color of the dotted separator lines.
     */
    Color separatorColor = null;
    
    Color highlightColor = null;
    
    Color selectedColor = null;
    
    Color shadowColor = null;
    
    
    /**
     * Chat Waiting icon.
     */
    Image chatWaitIcon;
    
    
    /**
     * Active chat icon.
     */
    Image chatIcon;
    
    
    /**
     * View Waiting icon.
     */
    Image viewWaitIcon;
    
    
    /**
     * View Active icon.
     */
    Image viewIcon;
    
    /**
     * Chat + View active icon.
     */
    Image chatViewIcon;
    

    /**
     * Constructor.
     * 
     * @param parent Reference to a canvas.
     * @param style ignored.
     */
    public SessionInfoPanel(Canvas parent, int style)
    {
        super(parent, SWT.BORDER);

        this.shell = parent.getShell();
        this.display = shell.getDisplay();
        
        initResources();
        loadImages();
        setBackground(backgroundColor);
    }
    
    
    /**
     * Initializes colors and images and sets the background.
     */
    private void init()
    {
        initResources();
        loadImages();
        setBackground(backgroundColor);
    }
    
    
    /**
     * Initialize colors.
     */
    private void initResources()
    {
        this.backgroundColor = new Color(this.display, 255, 255, 255);
        this.separatorColor = new Color(this.display, 204, 204, 204);
        this.highlightColor = new Color(this.display, 228, 240, 241);
        this.selectedColor = new Color(this.display, 177, 208, 217);
        this.shadowColor = new Color(this.display, 153, 153, 153);
    }
    
    
    private void loadImages()
    {
        try
        {
            InputStream in = this.getClass().getClassLoader().getResourceAsStream("Res/Session/sessioninfo_chatwait.png");
            chatWaitIcon = new Image(display, in);
            in.close();
            
            in = this.getClass().getClassLoader().getResourceAsStream("Res/Session/sessioninfo_chat.png");
            chatIcon = new Image(display, in);
            in.close();
            
            in = this.getClass().getClassLoader().getResourceAsStream("Res/Session/sessioninfo_viewwait.png");
            viewWaitIcon = new Image(display, in);
            in.close();
            
            in = this.getClass().getClassLoader().getResourceAsStream("Res/Session/sessioninfo_view.png");
            viewIcon = new Image(display, in);
            in.close();
            
            in = this.getClass().getClassLoader().getResourceAsStream("Res/Session/sessioninfo_chatview.png");
            chatViewIcon = new Image(display, in);
            in.close();
        } 
        catch(IOException e)
        {
            e.printStackTrace();
        }
    }
    
    /**
     * Method that positions the panel at fixed bounds.
     * 
     * @param width ignored.
     * @param height ignored.
     */
    public final void positionPanel(int width, int height)
    {
        setBounds(16, 120, 308, 200);
    }
    
    /**
     * @param sessionType
     * @param channel
     * @return the created entry.
     */
    public final SessionEntry addSession(char sessionType, ClientChannel channel)
    {        
        SessionEntry entry = new SessionEntry
        (
            this,
            this, 
            sessionType,
            channel, 
            new Rectangle(3, 3+(50*sessionEntries.size()), 298, 44)
        );

        
        sessionEntries.add(sessionEntries.size(), entry);
        separators.add
        (
            this.separators.size(), 
            createSeparator(new Rectangle(3, 3+(50*this.separators.size()), 298, 44))
        );
        
        
        if(!this.isVisible())
        {
            this.setVisible(true);
        }
        
        return entry;
    }
    
    
    /**
     * Lays out the entries again and removes the last separator.
     */
    void removeLastSession()
    {
        Composite c;
        for(int i = 0; i < sessionEntries.size(); i++)
        {
            c = ((Composite) sessionEntries.get(i));
            c.setBounds(3, 3+(i*50), 298, 44);
        }
        
        ((Label) separators.get(separators.size() - 1)).dispose();
        separators.remove(separators.size() - 1);
        
        if(separators.size() == 0)
        {
            this.setVisible(false);
        }
    }
    
    
    private Label createSeparator(Rectangle origin)
    {
        Label separator = new Label(this, SWT.NULL);
        separator.setBounds(origin.x, origin.y + 46, origin.width, 1);
        separator.addPaintListener(new SeparatorPaintListener(this));
        return separator;
    }
    
    
    /**
     * Method invoke to dispose all Images and Colors
     * or other resources used by this panel.
     */
    public final void disposeResources()
    {
        chatWaitIcon.dispose();
        chatIcon.dispose();
        viewWaitIcon.dispose();
        viewIcon.dispose();
        chatViewIcon.dispose();
        
        backgroundColor.dispose();
        separatorColor.dispose();
        highlightColor.dispose();
        selectedColor.dispose();
        shadowColor.dispose();
    }
}
