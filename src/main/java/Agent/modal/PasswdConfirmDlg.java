/*
 * Asks for the current password and a new one typed twice in a modal, borderless window, then
 * sends the change request. Each constructor loads images and then calls buildUi, which opens the
 * shell and blocks in its own event loop, so constructing the dialog returns only once the window
 * closes. OK, Cancel, drag and resize events go to listener objects that receive this dialog.
 * fieldsFilled checks that all three fields have text, and submit encodes them with
 * PasswordEncoder and passes them to the session dispatcher with the server URL and user id.
 * paintTitleBar paints the title band into a cached back buffer, and requestClose schedules
 * closing once.
 */
package Agent.modal;

import java.awt.TexturePaint;
import java.awt.image.BufferedImage;
import java.io.InputStream;

import org.eclipse.swt.SWT;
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

import Agent.progress.AgentSupport;
import Agent.scrambler.PasswordEncoder;
import Agent.service.ViewerSession;
import app.core.ResourceManager;

/**
 * 비밀번호 변경 확인 Dialog
 */
public class PasswdConfirmDlg extends Dialog {

    /**
     * Border composite that fills the shell; widgets are placed on it with absolute bounds, and it
     * holds the cached back buffer under "double-buffer-image".
     */
    private Composite contentArea = null;

    private Color accentColor = null;
    private Color insideColor;
    private Color currentColor;
    private Color lineColor;
    /**
     * Assigned the default display in buildUi; the event loop stops early if it is null.
     */
    Display display = null;
    private Image unusedImage;
    private BufferedImage bufferedImage;
    private int gap;
    private TexturePaint texture;
    
    // Parent shell
    Shell shell = null;

    // Color 
    private Color textColor = null;
    // Font 
    private Font titleFont = null;
    // 상단 이미지 
    private Image topBorderImage;
    // 제목 앞에 표시되는 이미지 
    private Image bannerImage;
    /**
     * Image for the close button view at the top right.
     */
    private Image closeImage;
    private int count;
    
    // position of shell.
    Point position = null;

    // 다이얼로그 Shell
    Shell dialogShell = null;

    // 제목
    private String title = "";

    /**
     * The private constructors keep 300x200, and the public one sets 368x258; the close button and
     * OK/Cancel x positions are derived from this width.
     */
    private int dialogWidth = 300;
    private int dialogHeight = 200;
    
    /**
     * Server address and account passed to changePassword by submit; both are empty unless the
     * public constructor is used.
     */
    private String serverUrl = "";
    private String userId = "";

    private Color inActiveFieldColor;
    /**
     * Set on the first requestClose and never cleared, so later requests return without scheduling
     * another close task.
     */
    private boolean closePending = false;
    // 암호화 클래스
    private PasswordEncoder passwordEncoder = new PasswordEncoder();
    
    //닫기 버튼
    AgentSupport headerView = null;
    
    private Label explainLabel = null;
    
    //비밀번호 라벨
    private Label currentLabel = null;
    private Label newLabel = null;
    private Label confirmLabel = null;
    
    //비밀번호 입력 필드
    Text currentPasswdText = null;
    Text newPasswdText = null;
    Text confirmPasswdText = null;
    
    private Button okButton = null;
    private Button cancelButton = null;
    
    // 국제화 리소스 관리자
    ResourceManager messages = ResourceManager.getInstance();

    /**
     * 생성자.
     * 
     * @param shell
     *            Parent shell.
     */
    private PasswdConfirmDlg(Shell shell) {
        super(shell);
        this.shell = shell;
        // Images have to be loaded before buildUi, which uses bannerImage as the shell icon and
        // closeImage for the close button.
        loadImages();
        buildUi();
    }

    /**
     * 생성자.
     * 
     * @param shell
     *            Parent shell.
     */
    private PasswdConfirmDlg(Shell shell, String title) {
        super(shell);
        this.shell = shell;
        this.title = title;
        loadImages();
        buildUi();
    }

    /**
     * 생성자.
     * 
     * @param shell
     *            Parent shell.
     */
    public PasswdConfirmDlg(Shell shell, String serverUrl, String title, String userId) {
        super(shell);
        this.shell = shell;
        
        this.serverUrl = serverUrl;
        this.title = title;
        this.userId = userId;
        // At 368x258 the fields end at x=345 and the buttons at y=234, which fits inside the
        // shell.
        dialogWidth = 368;
        dialogHeight = 258;
        loadImages();
        buildUi();
    }
  
    /**
     * Image 로드
     */
    private void loadImages() {

        // Element colors
        accentColor = new Color(display, 0x0F, 0x7A, 0xA1);
        new Color(display, 0xFF, 0xFF, 0xFF);
        new Color(display,0xFF,0xFF,0xFF);
        new Color(display,0x9A, 0xE4, 0xFF);
        new Color(display,0x00,0x4D,0x69);
        
        
        // White text
        textColor = new Color(display,0xFF,0xFF,0xFF);
        // Bold Arial title font, 8 pt when ViewerSession.mode is 0 and 12 pt otherwise.
        if (ViewerSession.mode == 0 ){
            titleFont = new Font(display,"Arial",8,SWT.BOLD);
        }else {
            titleFont = new Font(display,"Arial",12,SWT.BOLD);
        }
        
        // The first exception stops loading silently, so the images after the failing one stay
        // null.
        try {

            // Load images
            InputStream is;
            is = getClass().getClassLoader().getResourceAsStream("Res/Border/top1_back.png");
            topBorderImage = new Image(display, is);
            is.close();
           
            is = getClass().getClassLoader().getResourceAsStream("Res/Banner/passwdconfirm.png");
            bannerImage = new Image(display, is);
            is.close();
            is = getClass().getClassLoader().getResourceAsStream("Res/System_Btn/close_system_btn.png");
            closeImage = new Image(display, is);
            is.close();
           
            
        } catch (Exception e) {
        }
    }

    /**
     * syncExec runs PasswdCloseTask on the UI thread and waits for it; when called from the UI
     * thread it runs at once.
     */
    private void requestClose() {
        if (closePending) {
            return;
        }
        closePending = true;
        display.syncExec(new PasswdCloseTask(this));
    }
    
    /**
     * 타이틀 바를 그린다.
     */
    public final void paintTitleBar() {  
        // The buffer is rebuilt only when missing or when its size differs from contentArea, and
        // the old one is disposed first.
        Image backImage = (Image) contentArea.getData("double-buffer-image");
        if (backImage == null
                || backImage.getBounds().width != contentArea.getSize().x
                || backImage.getBounds().height != contentArea.getSize().y) {
            if (backImage != null) {
                backImage.dispose();
            }

            // Allocate back buffer for default display device.
            backImage = new Image(display, contentArea.getSize().x,
                    contentArea.getSize().y);
            contentArea.setData("double-buffer-image", backImage);
        }

        GC gc = new GC(backImage);
        gc.setBackground(accentColor);

        // Calculate client rectangle.
        Rectangle rect = backImage.getBounds();
        int width = rect.width;
        int height = rect.height;

        // Fill background 
        gc.setBackground(accentColor);
        // Only the top 30 px are filled with the accent colour; the title is drawn at (30,9) after
        // the banner icon at (8,7).
        gc.fillRectangle(0, 0, width, 30);
        gc.setForeground(textColor);
        gc.setFont(titleFont);
        gc.drawString(title, 30, 9);
        gc.drawImage(bannerImage, 8, 7);
        // draw top border image
        rect = topBorderImage.getBounds();
        // Stretches the top border image across the full width at its own height, drawn 2 px above
        // the top so its top two rows are cut off.
        gc.drawImage(topBorderImage, 
                0, 0,
                rect.width, rect.height,
                0, -2, width, rect.height);
        contentArea.setBackgroundImage(backImage);
        
    }
   
    /**
     * 비밀번호 변경을 요청한다.
     * 
     * @return 변경 성공 여부
     */
    public final boolean submit() {
        // Each field is encoded separately before sending; any exception, including from the
        // encoder or the dispatcher, is printed and the result stays false.
        boolean result = false;
        try {
            String currentPasswd = passwordEncoder.encode(currentPasswdText.getText());
            String newPasswd = passwordEncoder.encode(newPasswdText.getText());
            String newConfirmPasswd = passwordEncoder.encode(confirmPasswdText.getText());
            // Submit password change.
            result = ViewerSession.getInstance().getDispatcher().changePassword(serverUrl, userId, currentPasswd,newPasswd,newConfirmPasswd);
        } catch (Exception e) {
            e.printStackTrace();
        }
      
        return result;
    }
    
    /**
     * Returns true only if all three fields are non-empty; it does not check that the new password
     * and its confirmation match.
     */
    boolean fieldsFilled()
    {
        boolean result = true;
        String currentPasswd = currentPasswdText.getText();
        String newPasswd = newPasswdText.getText();
        String newConfirmPasswd = confirmPasswdText.getText();
        
        if (currentPasswd.length() <= 0) {
            result = false;    
        }
        
        if (newPasswd.length() <= 0) {
            result = false;            
        }
        
        if (newConfirmPasswd.length() <= 0) {
            result = false;           
        }
        
        return result;
    }
    
    /**
     * 비밀번호 변경 확인 다이얼로그를 화면에 표시한다.
     */
    private void buildUi() {
        display = Display.getDefault();
        // Top-level modal shell on the default display, sized by dialogWidth and dialogHeight.
        dialogShell = new Shell(SWT.NO_TRIM | SWT.DIALOG_TRIM | SWT.APPLICATION_MODAL);
        dialogShell.setSize(dialogWidth, dialogHeight);
        dialogShell.setText("Password Confirm");
        dialogShell.setImage(bannerImage);
        
        // Widgets creation started from here.
        dialogShell.setLayout(new FillLayout());			// No ohter layout manager can affect the app window
        contentArea = new Composite(dialogShell, SWT.BORDER);		// Content area

        
        // Handles on resize event
        contentArea.addListener(SWT.Resize, new PasswdResizeListener(this));
        
        //닫기버튼
        headerView = new AgentSupport(contentArea, closeImage, 20);
        
        // One listener instance handles mouse events from both the close button view and the
        // content area, so the borderless shell can be dragged.
        PasswdDragListener myListener = new PasswdDragListener(this);
        
        // Register for moving 
        headerView.addListener(SWT.MouseDown, myListener);
        headerView.addListener(SWT.MouseEnter, myListener);
        headerView.addListener(SWT.MouseExit, myListener);
        headerView.addListener(SWT.MouseUp, myListener);
        
        contentArea.addListener(SWT.MouseMove, myListener);
        contentArea.addListener(SWT.MouseDown, myListener);
        contentArea.addListener(SWT.MouseUp, myListener);
        contentArea.setBackgroundMode(SWT.INHERIT_DEFAULT);
        contentArea.setLayout(null);
        // At width 368 the close button sits at x=338, 10 px from the right edge.
        headerView.setBounds(dialogWidth-30,5,20,20);
       
        
        
        //비밀번호 변경 설명.
        explainLabel = new Label(contentArea, SWT.NONE);
        explainLabel.setBounds(17, 50, 338, 23);
        explainLabel.setText(messages.getString("S_PASSWDCONFIRM_EXPLAIN"));
        
        //현재 비밀번호
        currentLabel = new Label(contentArea, SWT.NONE);
        currentLabel.setBounds(17, 100, 110, 23);
        currentLabel.setText(messages.getString("S_PASSWDCONFIRM_CURRENT"));
        currentLabel.setForeground(accentColor);
        currentPasswdText = new Text(contentArea, SWT.PASSWORD | SWT.BORDER);
        // Each password field accepts at most 32 characters.
        currentPasswdText.setTextLimit(32);
        currentPasswdText.setBounds(137, 97, 208, 19);
        
        newLabel = new Label(contentArea, SWT.NONE);
        newLabel.setBounds(17, 130, 110, 23);
        newLabel.setText(messages.getString("S_PASSWDCONFIRM_NEW"));
        newLabel.setForeground(accentColor);
        newPasswdText = new Text(contentArea, SWT.PASSWORD | SWT.BORDER);
        newPasswdText.setTextLimit(32);
        newPasswdText.setBounds(137, 127, 208, 19);
        
        confirmLabel = new Label(contentArea, SWT.NONE);
        confirmLabel.setBounds(17, 160, 110, 23);
        confirmLabel.setText(messages.getString("S_PASSWDCONFIRM_NEWCONFIRM"));
        confirmLabel.setForeground(accentColor);
        confirmPasswdText = new Text(contentArea, SWT.PASSWORD | SWT.BORDER);
        confirmPasswdText.setTextLimit(32);
        confirmPasswdText.setBounds(137, 157, 208, 19);
        
        okButton = new Button(contentArea, SWT.NONE);
        // At width 368, OK sits at x=151 and Cancel at x=251, both 90 wide with a 10-px gap.
        okButton.setBounds(dialogWidth-17-100-100,208,90,26);
        okButton.setText("OK");
        okButton.addListener(SWT.Selection, new PasswdOkListener(this));
        
        cancelButton = new Button(contentArea, SWT.NONE);
        cancelButton.setBounds(dialogWidth-17-100,208,90,26);
        cancelButton.setText("Cancel");
        cancelButton.addListener(SWT.Selection, new PasswdCancelListener(this));
        
        
        // Open dialog.
        dialogShell.open();

        // Message loop.
        while (!dialogShell.isDisposed()) {
            // Blocks the constructor until the dialog shell is disposed, dispatching events for
            // all shells meanwhile.
            if (display != null) {
                if (!display.readAndDispatch())
                    display.sleep();
            } else {
                break;
            }
        }

    }
    
    
    
    /**
     * Test application.
     */
    public static void main(String[] args) {
    
        // Test entry point: opens a plain parent shell, shows the dialog with sample values, then
        // runs the parent's loop until that shell is closed.
        Display display = Display.getDefault();
        Shell shell = new Shell(SWT.TITLE | SWT.CLOSE | SWT.MIN);
        shell.open();
        new PasswdConfirmDlg(shell,"http://203.0.113.10/authweb/changepassword", "비밀번호 변경","testuser");

        while (!shell.isDisposed()) {
            if (!display.readAndDispatch())
                display.sleep();
        }
    }

}
