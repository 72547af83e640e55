/*
 * Modal reservation dialog that shows a customer's booking details from a list and lets the agent
 * choose standby, complete or cancel. showDialog builds a fixed-size shell with absolutely placed
 * controls and wires the listeners that share its package-private fields. It then runs its own
 * event loop until one of them disposes the shell. NoChoiceListener sets resultCode to 0,
 * CloseSelectionListener2 leaves it unchanged, and showDialog returns it. RelocateOnResizeListener
 * calls paintBuffer to draw the title strip and places the shell relative to the parent, while
 * DragMoveListener moves the shell with the mouse.
 */
package Agent.modal;

import java.io.InputStream;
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
 * 상담예약 Dialog
 */

public final class ReservationDialog extends Dialog {
    
    /** 전체 이미지를 paint하기 위한 대화상자 */
    private Composite canvas = null;
    
    /** 색상 */
    private Color titleColor = null;
    
    /** Agent application의 display 객체 */
    Display display = null;
    
    /** 부모 대화상자 */
    Shell parentShell = null;
    
    /** 공통의 텍스트 색상 */
    private Color textColor = null;
    
    /** 상단 border 이미지*/
    private Image topBorderImage;
    
    /** 상담예약 아이콘 이미지 */
    private Image iconImage;
    
    /** 상담예약 배너 이미지*/
    Image bannerImage;
    
    /** the double-buffer image the canvas was last painted with */
    private Image bufferImage;
    
    /** the point set with the origin position when the dialog is draged */
    Point dragOrigin = null;
    
    /** 대화상자의 shell */
    Shell dialogShell = null;
    
    /** 강조 색상 (제목 line) */
    private Color accentColor = null;
    
    /** 대화상자 배경 색상 */
    private Color bgColor = null;
    
    /** 결과 */
    int resultCode = -1;
    
    /** 메시지 창 */
    private RoundedTextPanel infoPanel = null;
    
    /** 배너 이미지 */
    private Label bannerLabel = null;
    
    /** title을 위한 label */
    private CLabel titleLabel = null;
    
    /** 메시지를 표시하는 text 컨트롤 */
    private Text messageText = null;
    
    /** 이름, 전화번호 등 상담예약 정보를 위한 label, colon, value */
    private CLabel[] fieldNames = null, fieldColons = null, fieldValues = null;

    /** 즉시실행 */
    private Button completeButton = null;
    
    /** 대기상태로 보냄 */
    private Button standbyButton = null;
    
    /** 취소 */
    private Button cancelButton = null;
    
	/** 상담예약 정보 항목 이름들 */
	private String[] fieldHeaders;
	
	 /** 문자열 정보 */
    private ResourceManager messages = ResourceManager.getInstance();
    
    
    /**
     * display is still null here because only showDialog assigns it, so the two colors and three
     * images are created at construction, before any dialog shell.
     */
    public ReservationDialog(Shell parent) {
        super(parent);
        parentShell = parent;
        
        titleColor = new Color(display, 15, 122, 161);
        textColor = new Color(display, 185, 222, 236);
        
        // A failure loading any image is caught and ignored, and every image after the failing one
        // stays null.
        try {
            InputStream bi = getClass().getClassLoader().getResourceAsStream("Res/Border/top1_back.png");
            topBorderImage = new Image(display, bi);
            bi.close();
            
            bi = getClass().getClassLoader().getResourceAsStream("Res/UpperLine/userinfo_icon.png");
            iconImage = new Image(display, bi);
            bi.close();
            
            bi = getClass().getClassLoader().getResourceAsStream("Res/Banner/img_reserve_con.png");
            bannerImage = new Image(display, bi);
            bi.close();
        } catch(Exception e) {
        }
    }
    
    /**
     * font 구현
     * @return
     */
    
    private Font createFont() {
    	// ViewerSession.mode 0 selects 9-point Arial and any other value 12-point; the caller
    	// receives a new Font each time.
    	Font font;
    	
    	if(ViewerSession.mode == 0)
            font = new Font(display, "Arial", 9, SWT.NORMAL);
        else
            font = new Font(display, "Arial", 12, SWT.NORMAL);
        
        return font;
    }
    
    /**
     * Repeats the constructor's setup, creating fresh colors and images without disposing the
     * previous ones.
     */
    private void loadImages() {
        titleColor = new Color(display, 15, 122, 161);
        textColor = new Color(display, 185, 222, 236);
        try {
            InputStream bi = getClass().getClassLoader().getResourceAsStream("Res/Border/top1_back.png");
            topBorderImage = new Image(display, bi);
            bi.close();
            
            bi = getClass().getClassLoader().getResourceAsStream("Res/UpperLine/userinfo_icon.png");
            iconImage = new Image(display, bi);
            bi.close();
            
            bi = getClass().getClassLoader().getResourceAsStream("Res/Banner/img_reserve_con.png");
            bannerImage = new Image(display, bi);
            bi.close();
           
        } catch(Exception e) {
        }
    }
    
    /**
     * Uses the same cached-buffer scheme as the report dialog. The image stored under the canvas
     * data key is rebuilt only when missing or sized differently from the canvas. It is then
     * filled with titleColor, given the title text at (30,8) and the icon at (7,7), and set as the
     * canvas background. RelocateOnResizeListener calls this on canvas resize, so canvas must
     * already exist.
     */
    public final void paintBuffer() {
        Image image = (Image)canvas.getData ("double-buffer-image");

        if ((image == null)
            || (image.getBounds ().width != canvas.getSize ().x)
            || (image.getBounds ().height != canvas.getSize ().y))
        {
            // Disposing the stale buffer first keeps one cached image per canvas, and bufferImage
            // tracks the latest one for disposal after the loop.
            if (image != null) image.dispose ();
            image = new Image (display, canvas.getSize ().x, canvas.getSize ().y);
            canvas.setData ("double-buffer-image", image);
            bufferImage = image;
        }

        GC gc = new GC (image);

        // paint background
        gc.setBackground (titleColor);
        Rectangle rect = image.getBounds ();
        gc.fillRectangle (0, 0, rect.width, rect.height);
        gc.setForeground(textColor);

        // paint name of dialog
        gc.drawString(messages.getString("IDS_RESERVATION_SUPPORT_REQUEST"), 30, 8);
        
        // paint icon
        gc.drawImage(iconImage, 7, 7);
        // The GC is released before the image is handed to the canvas, so drawing is finished when
        // it becomes the background.
        gc.dispose();
       
        canvas.setBackgroundImage (image);
    }

    /**
     * <code>Dialog</code>에 상담예약 정보(이름, 전화번호, e-mail, 신청일, 예약시간, 상담내용)를 표시한다.
     * @param info 상담예약정보
     * @return 선택한 <code>button</code>의 값
     */
    public final int showDialog(List info) {
       
        // info is read by index: entries 2 to 6 fill the five value rows (entry 2 also begins the
        // title) and entry 7 is the content text, so info needs at least eight String entries.
        display = Display.getDefault();
        // Unlike the report dialog, this shell is not forced on top; its 350x400 size matches the
        // bounds used below.
        dialogShell = new Shell (SWT.APPLICATION_MODAL | SWT.DIALOG_TRIM | SWT.NO_TRIM);
        dialogShell.setSize(350, 400);
        dialogShell.setBackground(display.getSystemColor(SWT.COLOR_BLACK));
        
        fieldHeaders = new String[] {messages.getString("IDS_NAME"), 
                					 messages.getString("IDS_PHONENUMBER"), 
                					 messages.getString("IDS_EMAIL"), 
                					 messages.getString("IDS_APPLICATION_DATE"), 
                					 messages.getString("IDS_RESERVATION_TIME"),
                					 messages.getString("IDS_CONTENTS")};
        
        dialogShell.setLayout(new FillLayout());
       
        // 화면 객체 생성
        canvas = new Composite(dialogShell, SWT.BORDER);
        // Each canvas resize repaints the buffer and moves the shell 3 pixels left of and 90
        // pixels below the parent's top-left corner.
        canvas.addListener(SWT.Resize, new RelocateOnResizeListener(this));
        
        // 대화상자 이동을 위한 리스너 생성
        DragMoveListener dragListener = new DragMoveListener(this);

        // 색상
        if (accentColor == null)
            accentColor = new Color(display, 0, 150, 204);
        if (bgColor == null)
            bgColor = new Color(display, 205, 227, 239);

        // 상담예약 image 생성
        bannerLabel = new Label(canvas, SWT.NO_BACKGROUND);
        bannerLabel.setBounds(25, 50, 294, 88);
        bannerLabel.setBackground(display.getSystemColor(SWT.COLOR_WHITE));
        bannerLabel.addPaintListener(new ImagePaintListener(this));
        
        // title 생성
        titleLabel = new CLabel(canvas, SWT.NONE);
        titleLabel.setForeground(titleColor);
        titleLabel.setBackground(display.getSystemColor(SWT.COLOR_WHITE));
        // The title is info entry 2 followed by the localized reservation suffix.
        titleLabel.setText((String)info.get(2) + messages.getString ("IDS_CUSTOMER_RESERVATION"));
        titleLabel.setBounds(85, 150, 200, 20);
        
        // 상담예약 정보 및 상담내용 text
        infoPanel = new RoundedTextPanel(canvas, SWT.NONE, "", titleColor, titleColor);
        infoPanel.setBackground(display.getSystemColor(SWT.COLOR_WHITE));
        infoPanel.setBounds(9, 170, 330, 168);
        
        // set bounds
        fieldNames = new CLabel[6];
        fieldColons = new CLabel[6];
        fieldValues = new CLabel[5];
        // Rows are 20 pixels apart from y=8, so row 5 sits at y=108, the same y as messageText.
        for (int i = 0; i < fieldNames.length; ++i) {
            
        	// 파라미터의 순서대로 넣어준다.
            fieldNames[i] = new CLabel(infoPanel, SWT.NONE);
            fieldNames[i].setForeground(titleColor);
            fieldNames[i].setText(fieldHeaders[i]);
            fieldNames[i].setBounds(20, 8 + 20 * i, 64, 18);
            
            // : colon 표시
            fieldColons[i] = new CLabel(infoPanel, SWT.NONE);
            fieldColons[i].setForeground(titleColor);
            fieldColons[i].setText(":");
            fieldColons[i].setBounds(80, 8 + 20 * i, 10, 18);
            
            // 마지막 경우를 위해서 추가함 (상담 내용)
            if(i == 5)
            	break;
            
            fieldValues[i] = new CLabel(infoPanel, SWT.NONE);
            fieldValues[i].setForeground(titleColor);
            // Row i shows info entry i+2, so row 0 shows the name from entry 2.
            fieldValues[i].setText((String)info.get(i + 2));
            fieldValues[i].setBounds(100, 8 + 20 * i, 200, 18);
        }
        
		// 상담내용만 따로 처리
		messageText = new Text(infoPanel, SWT.NONE);
	    // The content text is read-only, and clearSelection removes any initial highlight of the
	    // set text.
	    messageText.setEditable(false);
	    messageText.setForeground(titleColor);
	    messageText.setText((String)info.get(7));
	    messageText.setBounds(100, 108, 210, 54);
	    messageText.clearSelection();
        
	    // Standby disposes the shell with resultCode 0, complete is handled by YesChoiceListener,
	    // and cancel only disposes the shell.
	    standbyButton = new Button(canvas, SWT.PUSH);
	    standbyButton.setBackground(display.getSystemColor(SWT.COLOR_WHITE));
	    standbyButton.setText(messages.getString("IDC_STANDBY_VIEWER"));
	    standbyButton.setBounds(35, 355, 90, 30);
	    standbyButton.addSelectionListener(new NoChoiceListener(this));
	    
        // 완료 버튼 설정
        completeButton = new Button(canvas, SWT.PUSH);
        completeButton.setBackground(display.getSystemColor(SWT.COLOR_WHITE));
        completeButton.setText(messages.getString("IDS_COMPLETE"));
        completeButton.setBounds(130, 355, 90, 30);
        completeButton.addSelectionListener(new YesChoiceListener(this));
       
        // 취소 버튼
        cancelButton = new Button(canvas, SWT.PUSH);
        cancelButton.setBackground(display.getSystemColor(SWT.COLOR_WHITE));
        cancelButton.setText(messages.getString("IDS_CANCEL"));
        cancelButton.setBounds(225, 355, 90, 30);
        cancelButton.addSelectionListener(new CloseSelectionListener2(this));
              
        // border
        Text borderText = new Text(canvas, SWT.NONE);
        // A disabled, read-only Text covering the canvas below the title strip.
        borderText.setBounds(0, 34, 350, 400);
        borderText.setEditable(false);
        borderText.setEnabled(false);
        
        canvas.addListener(SWT.MouseMove, dragListener);
        canvas.addListener(SWT.MouseDown, dragListener);
        canvas.addListener(SWT.MouseUp, dragListener);

        // Children inherit the painted canvas background, and the null layout keeps every hand-set
        // bound.
        canvas.setBackgroundMode(SWT.INHERIT_DEFAULT);
        canvas.setLayout(null);

        dialogShell.open();

        // Blocks until a button listener disposes the shell.
        while (!dialogShell.isDisposed() && display != null) {
            if (!display.readAndDispatch())
                display.sleep();
        }
        // Images are released only after the loop, because the banner is painted while the shell
        // is open.
        topBorderImage.dispose();
        iconImage.dispose();
        bannerImage.dispose();
        if (bufferImage != null) bufferImage.dispose();

        // Stays at -1 when cancel closed the shell and no earlier call on this instance changed
        // it.
        return resultCode;
    }
}
