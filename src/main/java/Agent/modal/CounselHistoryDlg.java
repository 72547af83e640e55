/*
 * Shows a modal, borderless detail window for one support-history record that arrives as a list of
 * strings, with the layout chosen by a request-type number. showDetail builds all widgets on a new
 * shell at fixed coordinates and fills label rows from fixed list positions. For the chat type it
 * writes the conversation into a read-only StyledText, colouring lines through a running character
 * offset. Images loaded in the constructor are used while building and released once the window's
 * own event loop ends. Resize, drag and exit handling sit in listener objects that receive this
 * dialog, and paintBuffer paints the accent title background into a back buffer cached on the
 * content area.
 */
package Agent.modal;

import java.io.InputStream;
import java.util.List;

import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.CLabel;
import org.eclipse.swt.custom.StyleRange;
import org.eclipse.swt.custom.StyledText;
import org.eclipse.swt.graphics.Color;
import org.eclipse.swt.graphics.Font;
import org.eclipse.swt.graphics.FontData;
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
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Text;

import Agent.progress.AgentSupport;
import Agent.progress.RoundedTextPanel;
import Agent.service.ViewerSession;
import app.core.ResourceManager;

/**
 * 문의 이력에 대한 상세보기 다이얼로그.
 */
public final class CounselHistoryDlg extends Dialog {

    /**
     * Border composite that fills the shell; every widget is placed on it with absolute bounds,
     * and it holds the cached back buffer under the key "double-buffer-image".
     */
    private Composite contentArea = null;

    /**
     * Accent colour used for the title background, label text, panel borders and coloured chat
     * lines.
     */
    private Color accentColor = null;

    /**
     * Assigned the default display at the start of showDetail; the event loop stops early if it is
     * null.
     */
    Display display = null;

    // Parent shell
    Shell shell = null;

    /**
     * Set to the system white in showDetail and used by paintBuffer for the title string.
     */
    private Color textColor = null;
    // 상단 이미지 
    private Image topBackImage;
    /**
     * Loaded with the other images but not drawn by the shown code; it is still disposed after the
     * window closes.
     */
    private Image userInfoIcon;
    /**
     * Used for the close button view and, for unknown request types, as the banner icon.
     */
    private Image closeImage;
    // 신청 Type 배너 
    private Image chatBannerImage;
    /**
     * Banner icon for request type 2.
     */
    private Image pcBannerImage;
    /**
     * Banner icon for request type 4.
     */
    private Image mobileBannerImage;
    /**
     * Banner icon for request type 3.
     */
    private Image whiteBannerImage;
    /**
     * Last back buffer allocated by paintBuffer, kept here so it can be disposed after the event
     * loop ends.
     */
    private Image bufferImage;
    // position of shell.
    Point position = null;

    // 상세보기 Shell
    Shell historyShell = null;

    // 중앙 라인 색상
    private Color lineColor = null;
    // 중앙 라인 highlight 색상
    private Color highlightColor = null;
    // 제목 
    private String title = null;
    // 지원 신청 항목 패널.
    private RoundedTextPanel headerPanel = null;
    // 지원 신청 이력 패널.
    private RoundedTextPanel historyPanel = null;

    /**
     * Small 16x16 icon shown left of the title; which image it shows depends on the request type.
     */
    private AgentSupport bannerView = null;

    /**
     * Accent-coloured heading at (35,39); its text depends on the type, and type 3 or unknown
     * types leave it empty.
     */
    private CLabel titleLabel = null;
    // div 왼쪽 레이블
    private CLabel[] leftLabels = null;
    // ':' 구분 레이블
    private CLabel[] colonLabels = null;
    /**
     * Value column of the upper panel; entry i holds list element i+1, or for chat a remapped
     * element.
     */
    private CLabel[] valueLabels = null;
    // 하단 패널 레이블
    private CLabel[] rightLabels = null;
    /**
     * Colon column of the lower panel, one per rightHeaders caption.
     */
    private CLabel[] rightColonLabels = null;
    /**
     * Value column of the lower panel, filled from list elements 7 to 12 when the list is long
     * enough.
     */
    private CLabel[] rightValueLabels = null;
    // EXIT 버튼
    private Button exitButton = null;
    // 문의 내용
    private StyledText historyText = null;
    // 국제화 리소스 관리자
    private ResourceManager messages = ResourceManager.getInstance();
   
    /**
     * Six localized captions for the upper panel; caption i pairs with list element i+1, and the
     * chat layout uses captions 0, 3 and 4 only.
     */
    private String[] leftHeaders;
    /**
     * Six localized captions for the lower panel; caption i pairs with list element i+7.
     */
    private String [] rightHeaders;
    
    // 닫기 버튼
    AgentSupport closeButtonView = null;
    
    private int state;
    /**
     * Sender whose name heading was written last, so consecutive messages from that sender are
     * appended without repeating the name; it starts empty and is never reset on this instance.
     */
    private String lastSender = "";
    /**
     * Number of characters appended to historyText so far, used as the start of each StyleRange;
     * it must track the widget's text length exactly or colouring lands on the wrong characters.
     */
    private int historyOffset = 0;
    
    /**
     * 생성자
     * 
     * @param shell
     *            Parent shell.
     */
    public CounselHistoryDlg(Shell shell) {
        super(shell);
        // Save parent shell
        this.shell = shell;
        // element color
        accentColor = new Color(display, 15, 122, 161);
        // Images come from the classpath in a fixed order; the first exception stops loading
        // silently, so every image after the failing one stays null.
        try {
            // Load images
            InputStream is = getClass().getClassLoader().getResourceAsStream("Res/Border/top1_back.png");
            // Each stream is closed right after its Image is built, because the Image constructor
            // has already read the whole stream.
            topBackImage = new Image(display, is);
            is.close();
            is = getClass().getClassLoader().getResourceAsStream("Res/UpperLine/userinfo_icon.png");
            userInfoIcon = new Image(display, is);
            is.close();
            is = getClass().getClassLoader().getResourceAsStream("Res/System_Btn/close_system_btn.png");
            closeImage = new Image(display, is);
            is.close();
           
            is = getClass().getClassLoader().getResourceAsStream("Res/Banner/p4_support_CHAT.png");
            chatBannerImage = new Image(display, is);
            is.close();
            is = getClass().getClassLoader().getResourceAsStream("Res/Banner/p4_support_PC.png");
            pcBannerImage = new Image(display, is);
            is.close();
            is = getClass().getClassLoader().getResourceAsStream("Res/Banner/p4_support_MOBILE.png");
            mobileBannerImage = new Image(display, is);
            is.close();
            is = getClass().getClassLoader().getResourceAsStream("Res/Banner/p4_support_White.png");
            whiteBannerImage = new Image(display, is);
            is.close();
        } catch (Exception e) {
        }
        System.out.println("init finish");
    }
    
    /**
     * Returns Arial 9 when ViewerSession.mode is 0 and Arial 12 otherwise; the caller owns the new
     * Font and has to dispose it.
     */
    private Font createFont(){
        Font font;
        if(ViewerSession.mode == 0){
            font = new Font(display,"Arial",9,SWT.NORMAL);
        }else{
            font = new Font(display,"Arial",12,SWT.NORMAL);
        }
        return font;
    }
    /**
     * Loads the accent colour and the seven images into the same fields as the constructor, with
     * the same rule that the first exception ends loading quietly.
     */
    private void loadImages() {
        // element color
        accentColor = new Color(display, 15, 122, 161);
        try {
            InputStream is = getClass().getClassLoader().getResourceAsStream("Res/Border/top1_back.png");
            topBackImage = new Image(display, is);
            is.close();
            is = getClass().getClassLoader().getResourceAsStream("Res/UpperLine/userinfo_icon.png");
            userInfoIcon = new Image(display, is);
            is.close();
            is = getClass().getClassLoader().getResourceAsStream("Res/System_Btn/close_system_btn.png");
            closeImage = new Image(display, is);
            is.close();
           
            is = getClass().getClassLoader().getResourceAsStream("Res/Banner/p4_support_CHAT.png");
            chatBannerImage = new Image(display, is);
            is.close();
            is = getClass().getClassLoader().getResourceAsStream("Res/Banner/p4_support_PC.png");
            pcBannerImage = new Image(display, is);
            is.close();
            is = getClass().getClassLoader().getResourceAsStream("Res/Banner/p4_support_MOBILE.png");
            mobileBannerImage = new Image(display, is);
            is.close();
            is = getClass().getClassLoader().getResourceAsStream("Res/Banner/p4_support_White.png");
            whiteBannerImage = new Image(display, is);
            is.close();
        } catch (Exception e) {
        }
    }
    
    /**
     * 타이틀 바를 그린다.
     */
    public final void paintBuffer() {  
        // The back buffer is cached on contentArea and rebuilt only when it is missing or its size
        // no longer matches the composite, for example after the 350x400 shell is resized, in
        // which case the old image is disposed first.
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
            // Storing the new buffer on the composite lets the next call reuse it; bufferImage
            // keeps the same reference so showDetail can dispose it after the loop.
            contentArea.setData("double-buffer-image", backImage);
            bufferImage = backImage;
        }

        // The GC draws straight into the buffer image and is disposed only after the image has
        // been set as the background.
        GC gc = new GC(backImage);

        // Fill background 
        gc.setBackground(accentColor);
        Rectangle rect = backImage.getBounds();
        // Fills the whole buffer with the accent colour, then writes the localized history title
        // in white at (7,8).
        gc.fillRectangle(0, 0, rect.width , rect.height);
        gc.setForeground(textColor);
        gc.drawString(messages.getString("IDS_TITLE_HISTORY"), 7, 8);
        // With INHERIT_DEFAULT set on contentArea, children draw over this image instead of their
        // own background.
        contentArea.setBackgroundImage(backImage);
        gc.dispose();

        
    }

    /**
     * dialog를 화면에 표시한다.
     * <p>
     * @param historyList 이력 항목 목록
     * @param type 신청 Type (1: 채팅, 2: PC, 3: 데모, 4: 모바일)
     * @return null
     */
    public final String showDetail(List<String> historyList, int type) {
       
        // Creates a top-level shell on the default display rather than a child of the parent
        // shell; APPLICATION_MODAL blocks input to the application's other shells while it is
        // open.
        display = Display.getDefault();
        historyShell = new Shell(SWT.NO_TRIM | SWT.DIALOG_TRIM | SWT.APPLICATION_MODAL);
        // Fixed 350x400 size; every bounds value below is an absolute coordinate inside this area.
        historyShell.setSize(350, 400);
        historyShell.setBackground(display.getSystemColor(SWT.COLOR_WHITE));
      
        // The order of these captions matches historyList positions 1 to 6; position 0 is never
        // shown.
        leftHeaders = new String[]{
            messages.getString("IDS_COUNSELOR"),
            messages.getString("IDS_COUNSELOR_IP"),
            messages.getString("IDS_COUNSELOR_OS"),                
            
            messages.getString("IDS_TIME_START"),
            messages.getString("IDS_TIME_ENS"),
            
            messages.getString("IDS_STATUS")
            };

        // The order of these captions matches historyList positions 7 to 12.
        rightHeaders = new String[]{
            messages.getString("IDS_CUSTOMER_OS"),
            messages.getString("IDS_CONTROL_AUTH"),
            messages.getString("IDS_CUSTOMER_PC"),
            messages.getString("IDS_CUSTOMER_LIP"),
            messages.getString("IDS_CUSTOMER_GIP"),
            messages.getString("IDS_CUSTOMER_MAX")
            };
       
        // White text
        textColor = display.getSystemColor(SWT.COLOR_WHITE);

        // Widgets creation started from here.
        historyShell.setLayout(new FillLayout());    // No ohter layout manager can affect the app window
        contentArea = new Composite(historyShell, SWT.BORDER); // Content area

        
        // Handles on resize event
        contentArea.addListener(SWT.Resize, new HistoryResizeListener(this));
        // Close button view of size 20 at the top right; the shared drag listener is registered on
        // it further down.
        closeButtonView = new AgentSupport(contentArea, closeImage, 20);
        
        // One listener instance handles mouse events from both the close button view and the
        // content area.
        HistoryDragListener myListener = new HistoryDragListener(this);
        
        // These colours are created only on the first call, so later calls on the same instance
        // reuse them.
        if(lineColor == null){
            lineColor = new Color(display, 0x00, 0x96, 0xCC);
        }
        
        if(highlightColor == null){
            highlightColor = new Color(display, 0xCD, 0xE3, 0xEF);
        }
        
        titleLabel = new CLabel(contentArea, SWT.NONE);
        titleLabel.setForeground(accentColor);
        titleLabel.setBackground(display.getSystemColor(SWT.COLOR_WHITE));
        titleLabel.setBounds(35, 39, 200, 28);


        // Upper rounded panel; its bounds are set inside the switch, so types 3 and unknown types
        // leave it with zero size.
        this.headerPanel = new RoundedTextPanel(contentArea, SWT.NONE, "",accentColor, accentColor);
        this.headerPanel.setBackground(display.getSystemColor(SWT.COLOR_WHITE));

        //탭 분리에 따른
        switch(type){
            // PC support: six upper rows from list elements 1 to 6 and up to six lower rows from
            // elements 7 to 12.
            case 2:
                {
                    bannerView = new AgentSupport(contentArea, pcBannerImage, 16);
                    bannerView.setHovered();
                    
                    titleLabel.setText(messages.getString("IDS_SUPPORT_DETAIL"));
                    this.headerPanel.setBounds(7, 69, 330, 135);
        
                    leftLabels  = new CLabel[6];
                    valueLabels  = new CLabel[6];
                    colonLabels = new CLabel[6];
                    for(int idx=0;idx < leftLabels.length;idx++){
                        leftLabels[idx] = new CLabel(headerPanel, SWT.NONE);
                        leftLabels[idx].setForeground(accentColor);
                        leftLabels[idx].setText(leftHeaders[idx]);
                        // Rows are 20 px apart starting at y=8, so the sixth row spans y=108 to
                        // 126 inside the 135-high panel.
                        leftLabels[idx].setBounds(20,8+(idx*20), 64,18);
        
                        colonLabels[idx] = new CLabel(headerPanel, SWT.NONE);
                        colonLabels[idx].setForeground(accentColor);
                        colonLabels[idx].setText(":");
                        colonLabels[idx].setBounds(80,8+(idx*20), 10,18);
        
                        valueLabels[idx] = new CLabel(headerPanel, SWT.NONE);
                        valueLabels[idx].setForeground(accentColor);
                        // List positions 1 to 6 are read without a size check, so a list with
                        // fewer than 7 elements throws IndexOutOfBoundsException here.
                        valueLabels[idx].setText(historyList.get(idx+1));
                        valueLabels[idx].setBounds(100,8+(idx*20), 200, 18);
        
                    }
            
                    // Lower panel placed at y=205, just below the upper panel, which ends at
                    // 69+135=204.
                    this.historyPanel = new RoundedTextPanel(contentArea, SWT.NONE, "",accentColor, accentColor);
                    this.historyPanel.setBackground(display.getSystemColor(SWT.COLOR_WHITE));
                    this.historyPanel.setBounds(7, 205, 330, 135);
        
                    rightLabels  = new CLabel[6];
                    rightValueLabels  = new CLabel[6];
                    rightColonLabels = new CLabel[6];
        
                    for(int idx=0;idx < rightLabels.length;idx++){
                        rightLabels[idx] = new CLabel(historyPanel, SWT.NONE);
                        rightLabels[idx].setForeground(accentColor);
                        rightLabels[idx].setText(rightHeaders[idx]);
                        rightLabels[idx].setBounds(20,8+(idx*20), 95,18);
            
                        rightColonLabels[idx] = new CLabel(historyPanel, SWT.NONE);
                        rightColonLabels[idx].setForeground(accentColor);
                        rightColonLabels[idx].setText(":");
                        rightColonLabels[idx].setBounds(110, 8+(idx*20), 10,18);
            
                        rightValueLabels[idx] = new CLabel(historyPanel, SWT.NONE);
                        rightValueLabels[idx].setForeground(accentColor);
                        System.out.println(historyList.size());
                        // Lower values are optional: row idx is filled only when the list has more
                        // than idx+7 elements, so a size of 10 fills rows 0 to 2 from elements 7
                        // to 9 and leaves rows 3 to 5 empty with zero size.
                        if(historyList.size() > idx+7){
                            //null일경우 초기화
                            if(historyList.get(idx+7)==null)
                                historyList.set(idx+7,"");
                            
                            // A null element was first replaced by "" in historyList itself, which
                            // writes into the caller's list and needs it to support set.
                            rightValueLabels[idx].setText(historyList.get(idx+7));
                            rightValueLabels[idx].setBounds(130, 8+(idx*20), 180, 18);
                        }
                    }
                    
                    // For Japanese, the captions at indices 3 and 4 get height 10; getFontData
                    // returns copies, so only the new Font built from the copy changes.
                    if(ResourceManager.getInstance().isJapanese()){
                        
                        FontData[] data = rightLabels[3].getFont().getFontData();
                        data[0].setHeight(10);  
                        rightLabels[3].setFont( new Font(display,data[0] ) );
                        
                        data = rightLabels[4].getFont().getFontData();
                        data[0].setHeight(10);  
                        rightLabels[4].setFont( new Font(display,data[0] ) );            
                    }
                }
                break;
            // Chat: three upper rows and a scrolling transcript built from the list elements after
            // position 12.
            case 1:
                {
                    bannerView = new AgentSupport(contentArea, chatBannerImage, 16);
                    bannerView.setHovered();
                    
                    titleLabel.setText(messages.getString("IDS_TITME_CHATDETAIL"));
                    
                    this.headerPanel.setBounds(7, 69, 330, 80);
        
                    // The arrays are sized 6, but only indices 0 to 2 are filled in this layout.
                    leftLabels  = new CLabel[6];
                    valueLabels  = new CLabel[6];
                    colonLabels = new CLabel[6];
        
                    // Maps display row to caption index, and the value comes from caption index
                    // plus one; for example row 1 shows caption 3 with list element 4.
                    int[] chatIndex = {0,3,4};
                    for(int idx=0;idx < 3;idx++){
                        leftLabels[idx] = new CLabel(headerPanel, SWT.NONE);
                        leftLabels[idx].setForeground(accentColor);
                        leftLabels[idx].setText(leftHeaders[chatIndex[idx]]);
                        leftLabels[idx].setBounds(20,8+(idx*20), 64,18);
             
                        colonLabels[idx] = new CLabel(headerPanel, SWT.NONE);
                        colonLabels[idx].setForeground(accentColor);
                        colonLabels[idx].setText(":");
                        colonLabels[idx].setBounds(80,8+(idx*20), 10,18);
             
                        valueLabels[idx] = new CLabel(headerPanel, SWT.NONE);
                        valueLabels[idx].setForeground(accentColor);
                        valueLabels[idx].setText(historyList.get(chatIndex[idx]+1));
                        valueLabels[idx].setBounds(100,8+(idx*20), 200, 18);
             
                    }
        
                    this.historyPanel = new RoundedTextPanel(contentArea, SWT.NONE, "",accentColor, accentColor);
                    this.historyPanel.setBackground(display.getSystemColor(SWT.COLOR_WHITE));
        
                    // Taller transcript panel at y=150, just under the 80-high upper panel, which
                    // ends at 149.
                    this.historyPanel.setBounds(7, 150, 330, 200);
        
                    historyText = new StyledText(historyPanel, SWT.MULTI | SWT.WRAP
                            | SWT.V_SCROLL);
                    historyText.setLayoutData(new GridData(GridData.FILL_BOTH));
                    historyText.setBounds(10,15,310,175);
                    // Read-only, so the text and its style ranges change only through the appends
                    // below.
                    historyText.setEditable(false);
                    
                    // 채팅 항목은 13번째부터 4개씩 (보낸 사람, -, 메시지, 구분)
                    int listSize = historyList.size()-13;
        
                    // Steps through groups of four starting at position 13; a size of 21 gives
                    // listSize 8, so the groups read start at 13 and 17, and a list of 13 elements
                    // or fewer makes listSize zero or negative, so the loop does not run.
                    for(int idx=0;idx < listSize;idx+=4){
                        System.out.println(historyList.get(idx+13)+","+historyList.get(idx+13+2)+","+historyList.get(idx+13+3));
        
                        String senderName = historyList.get(idx+13);
                        String chatMessage = historyList.get(idx+13+2);
                        String messageType = historyList.get(idx+13+3);
                        
                        // Type "S" entries are written whole in the accent colour on their own
                        // line, with no sender heading, and lastSender is left unchanged.
                        if(messageType.equals("S")){
                            System.out.println("stsem");
                            historyText.append(chatMessage);
                            StyleRange styleRange = new StyleRange();
                            // The range starts at historyOffset, which equals the text length
                            // before this append; for example offset 0 and message "Hi" colour
                            // characters 0 to 1, then the offset becomes 3 to include the newline.
                            styleRange.start = historyOffset;
                            styleRange.length = chatMessage.length();
                            styleRange.foreground = accentColor;
                            historyText.setStyleRange(styleRange);
                          
                            historyText.append("\n");
                            historyOffset += styleRange.length+1;
                            
                        }else{
                            // A sender heading is written only when the sender changes, so senders
                            // A, A, B produce "A", message 1, message 2, "B", message 3.
                            if(!lastSender.equals(senderName)){
                                System.out.println("stsem");
                                historyText.append(senderName);
                                StyleRange styleRange = new StyleRange();
                                styleRange.start = historyOffset;
                                styleRange.length = senderName.length();
                                styleRange.foreground = accentColor;
                                historyText.setStyleRange(styleRange);
                              
                                historyText.append("\n");
                                historyOffset += styleRange.length+1;
                                
                                
                                
                                lastSender = senderName;
                            }
                           
                            // The message body keeps the default colour, and the offset moves on
                            // by its length plus one for the newline.
                            historyText.append(chatMessage+"\n");
                            historyOffset += (chatMessage+"\n").length();
                                
                        
                        }
                    }
                }
                break;
                
            // Mobile support uses the same two-panel layout and list positions as type 2, with the
            // mobile banner.
            case 4:
                {
                    bannerView = new AgentSupport(contentArea, mobileBannerImage, 16);
                    bannerView.setHovered();
                    
                    titleLabel.setText(messages.getString("IDS_SUPPORT_DETAIL"));
                    this.headerPanel.setBounds(7, 69, 330, 135);
        
                    leftLabels  = new CLabel[6];
                    valueLabels  = new CLabel[6];
                    colonLabels = new CLabel[6];
                    for(int idx=0;idx < leftLabels.length;idx++){
                        leftLabels[idx] = new CLabel(headerPanel, SWT.NONE);
                        leftLabels[idx].setForeground(accentColor);
                        leftLabels[idx].setText(leftHeaders[idx]);
                        leftLabels[idx].setBounds(20,8+(idx*20), 64,18);
        
                        colonLabels[idx] = new CLabel(headerPanel, SWT.NONE);
                        colonLabels[idx].setForeground(accentColor);
                        colonLabels[idx].setText(":");
                        colonLabels[idx].setBounds(80,8+(idx*20), 10,18);
        
                        valueLabels[idx] = new CLabel(headerPanel, SWT.NONE);
                        valueLabels[idx].setForeground(accentColor);
                        valueLabels[idx].setText(historyList.get(idx+1));
                        valueLabels[idx].setBounds(100,8+(idx*20), 200, 18);
        
                    }
            
                    this.historyPanel = new RoundedTextPanel(contentArea, SWT.NONE, "",accentColor, accentColor);
                    this.historyPanel.setBackground(display.getSystemColor(SWT.COLOR_WHITE));
                    this.historyPanel.setBounds(7, 205, 330, 135);
        
                    rightLabels  = new CLabel[6];
                    rightValueLabels  = new CLabel[6];
                    rightColonLabels = new CLabel[6];
        
                    for(int idx=0;idx < rightLabels.length;idx++){
                        rightLabels[idx] = new CLabel(historyPanel, SWT.NONE);
                        rightLabels[idx].setForeground(accentColor);
                        rightLabels[idx].setText(rightHeaders[idx]);
                        rightLabels[idx].setBounds(20,8+(idx*20), 95,18);
            
                        rightColonLabels[idx] = new CLabel(historyPanel, SWT.NONE);
                        rightColonLabels[idx].setForeground(accentColor);
                        rightColonLabels[idx].setText(":");
                        rightColonLabels[idx].setBounds(110, 8+(idx*20), 10,18);
            
                        rightValueLabels[idx] = new CLabel(historyPanel, SWT.NONE);
                        rightValueLabels[idx].setForeground(accentColor);
                        System.out.println(historyList.size());
                        if(historyList.size() > idx+7){
                            //null일경우 초기화
                            if(historyList.get(idx+7)==null)
                                historyList.set(idx+7,"");
                            
                            rightValueLabels[idx].setText(historyList.get(idx+7));
                            rightValueLabels[idx].setBounds(130, 8+(idx*20), 180, 18);
                        }
                    }
                    
                    if(ResourceManager.getInstance().isJapanese()){
                        
                        FontData[] data = rightLabels[3].getFont().getFontData();
                        data[0].setHeight(10);  
                        rightLabels[3].setFont( new Font(display,data[0] ) );
                        
                        data = rightLabels[4].getFont().getFontData();
                        data[0].setHeight(10);  
                        rightLabels[4].setFont( new Font(display,data[0] ) );            
                    }
                }
                break;
            // Type 3 shows only its banner icon; neither panel gets bounds or rows.
            case 3:
                bannerView = new AgentSupport(contentArea, whiteBannerImage, 16);
                bannerView.setHovered();
                break;

            // Any other type uses the close image as the banner and does not call setHovered.
            default:
                bannerView = new AgentSupport(contentArea, closeImage, 16);
                break;
        }
        // Places the banner icon left of the title label, which starts at x=35.
        bannerView.setBounds(15, 45, 16, 16);
        bannerView.label.setBackground(display.getSystemColor(SWT.COLOR_WHITE));
        
        exitButton = new Button(contentArea, SWT.PUSH);
        exitButton.setBackground(display.getSystemColor(SWT.COLOR_WHITE));
        exitButton.setText(messages.getString("IDS_EXIT"));
        exitButton.setBounds(140, 355, 70, 30);
        // The exit listener receives this dialog, so it can reach the shell that ends the event
        // loop below.
        exitButton.addSelectionListener(new HistoryExitListener(this));
         
         // Disabled, read-only Text covering the area below the 33-px title band; it accepts no
         // input.
         Text text = new Text(contentArea, SWT.NONE);
         text.setBounds(0, 33, 350, 400);
         text.setEditable(false);
         text.setEnabled(false);
        // Register for moving 
        closeButtonView.addListener(SWT.MouseDown, myListener);
        closeButtonView.addListener(SWT.MouseEnter, myListener);
        closeButtonView.addListener(SWT.MouseExit, myListener);
        closeButtonView.addListener(SWT.MouseUp, myListener);
        
        // Mouse move, down and up on the content area go to the drag listener, which lets the
        // borderless shell be moved.
        contentArea.addListener(SWT.MouseMove, myListener);
        contentArea.addListener(SWT.MouseDown, myListener);
        contentArea.addListener(SWT.MouseUp, myListener);
        contentArea.setBackgroundMode(SWT.INHERIT_DEFAULT);
        // With a null layout, the absolute bounds set above are kept when the shell is resized.
        contentArea.setLayout(null);
        // 323+20=343 keeps the close button inside the 350-px width.
        closeButtonView.setBounds(323,7,20,20);
        
       

        // Open dialog.
        historyShell.open();

        // Message loop.
        while (!historyShell.isDisposed()) {
            // Blocks the caller until the history shell is disposed, dispatching events for every
            // shell on the display meanwhile.
            if (display != null) {
                if (!display.readAndDispatch())
                    display.sleep();
            } else {
                break;
            }
        }
        // After the window closes, all seven images and the last back buffer are disposed, and
        // nothing here loads the images again.
        topBackImage.dispose();
        userInfoIcon.dispose();
        closeImage.dispose();
        chatBannerImage.dispose();
        pcBannerImage.dispose();
        mobileBannerImage.dispose();
        whiteBannerImage.dispose();
        if (bufferImage != null)
            bufferImage.dispose();

        // Always returns null.
        return null;

    }
    /**
     * Applies the same rules as the chat loop to one entry: "S" entries as accent lines, other
     * entries with a sender heading only on a sender change; historyText must already exist and
     * historyOffset must match its length.
     */
    private void appendMessage(String senderName, String chatMessage, String messageType){
        if(messageType.equals("S")){
            System.out.println("stsem");
            historyText.append(chatMessage);
            StyleRange styleRange = new StyleRange();
            styleRange.start = historyOffset;
            styleRange.length = chatMessage.length();
            styleRange.foreground = accentColor;
            historyText.setStyleRange(styleRange);
          
            historyText.append("\n");
            historyOffset += styleRange.length+1;
            
        }else{
            if(!lastSender.equals(senderName)){
                System.out.println("stsem");
                historyText.append(senderName);
                StyleRange styleRange = new StyleRange();
                styleRange.start = historyOffset;
                styleRange.length = senderName.length();
                styleRange.foreground = accentColor;
                historyText.setStyleRange(styleRange);
              
                historyText.append("\n");
                historyOffset += styleRange.length+1;
                
                
                
                lastSender = senderName;
            }
           
            historyText.append(chatMessage+"\n");
            historyOffset += (chatMessage+"\n").length();
                
        
        }
    }
    /**
     * Appends s as one accent-coloured line and advances historyOffset by its length plus one,
     * without touching lastSender.
     */
    private void appendStyledLine(String s){
        System.out.println("stsem");
        historyText.append(s);
        StyleRange styleRange = new StyleRange();
        styleRange.start = historyOffset;
        styleRange.length = s.length();
        styleRange.foreground = accentColor;
        historyText.setStyleRange(styleRange);
      
        historyText.append("\n");
        historyOffset += styleRange.length+1;
    }
    /**
     * Same as appendStyledLine, but also records s as lastSender, so a following message from s
     * gets no repeated heading.
     */
    private void appendStyledLineAndTrack(String s){
        System.out.println("stsem");
        historyText.append(s);
        StyleRange styleRange = new StyleRange();
        styleRange.start = historyOffset;
        styleRange.length = s.length();
        styleRange.foreground = accentColor;
        historyText.setStyleRange(styleRange);
      
        historyText.append("\n");
        historyOffset += styleRange.length+1;
        
        lastSender = s;
    }
}
