/*
 * Modal report-writing dialog. showDialog builds a fixed-position form from a report data array:
 * counselor details are shown read-only, and customer fields, an optional section combo and a
 * content box can be edited. It runs its own event loop until the shell closes, then disposes its
 * images and returns result. ReportApplyListener requires a non-empty name and content, then
 * stores buildRequestBody's output in result; encodeForm produces that output as URL-encoded
 * name=value pairs joined by '&'. ReportResizeListener repaints the title strip through
 * paintBuffer and repositions the shell, and these listeners work on the package-private fields.
 */
package Agent.modal;

import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.List;

import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.CLabel;
import org.eclipse.swt.graphics.Color;
import org.eclipse.swt.graphics.GC;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.graphics.Rectangle;
import org.eclipse.swt.layout.FillLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Dialog;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Text;

import Agent.progress.AgentSupport;
import Agent.progress.RoundedTextPanel;
import app.core.ResourceManager;

/**
 * 보고서 Dialog
 */

public final class ReportDialog extends Dialog {

    /**
     * 보고서 전체 이미지를 paint하기 위한 대화상자
     */
    private Composite canvas = null;
    
    /**
     * 대화상자 테두리 라인을 그릴 색상
     */
    private Color lightGray = null;
    
    /**
     * Agent application의 display 객체
     */
    Display display = null;
    
    /**
     * 부모 대화상자 
     */
    Shell parentShell = null;
    
    /**
     * 공통의 텍스트 색상
     */
    private Color textColor = null;

    /**
     * 윗 배너 이미지
     */
    private Image bannerImage = null;
    
    /**
     * 상위 border 이미지
     */
    private Image borderImage = null;
    /**
     * Latest double-buffer image created by paintBuffer; it is kept so showDialog can dispose it
     * once the event loop ends.
     */
    private Image bufferImage = null;
        
    /**
     * 대화상자의 이동을 위한 Point
     */
    Point dragOrigin = null;
    
    /**
     * 대화상자의 shell
     */
    Shell dialogShell = null;
    
    /**
     * 강조 색상 (제목 line)
     */
    private Color accentColor = null;
    
    /**
     * 대화상자 배경 색상
     */
    private Color bgColor = null;

    /**
     * 작성된 보고서
     */
    String result = null;
    
    private String reportType;

    /**
     * rounded Text 컨트롤
     */
    private RoundedTextPanel contentPanel = null, writePanel = null;
    
    private AgentSupport layoutHelper;

    /**
     * 보고서 설명 label
     */
    private CLabel descriptionLabel = null;
    
    /**
     * 보고서 제목 label, colon, value
     */
    private CLabel[] labelNames = null, colonLabels = null, valueLabels = null,
                     customerLabels = null;

    /**
     * 고객정보 입력창
     */
    Text[] inputFields = null;
    
    /**
     * 상담내역 섹션 선택 콤보 박스 리스트
     */
    Combo sectionCombo = null;

    /**
     * 보고서 내용과 통합 보기 Text
     */
    Text contentText = null;
    
    private CLabel statusLabel;
    
    private Text hiddenText;
    
    private Text auxText;
    
    /**
     * 전송/닫기 버튼
     */
    private Button applyButton = null, closeButton = null;
    
    /**
     * 상담원 정보와 고객 정보의 항목 이름들
     */
    private String[] counselHeaders, customerHeaders;
    
    /**
     * 보고서 내용을 담는 배열 
     */
    String[] reportData = null;
    
    /**
     * 상담내역 Section 목록
     */
    List sectionItems = new ArrayList();
    
    /**
     * Resource lookup for every label, header and warning string shown here; ReportApplyListener
     * also reads it for its warning message.
     */
    ResourceManager messages = ResourceManager.getInstance();
    
    /**
     * display is still null here because only showDialog assigns it, so the colors and images are
     * created before any dialog shell exists.
     */
    public ReportDialog(Shell shell) {
        super(shell);
        parentShell = shell;
        
        lightGray = new Color(display, 202, 202, 202);
        textColor = new Color(display, 0, 0, 0);
        try {
            // A failure while loading either image is caught and ignored, and any image not yet
            // loaded stays null.
            InputStream bi = getClass().getClassLoader().getResourceAsStream("Res/Border/top1_center_center.png");
            borderImage = new Image(display, bi);
            bi.close();
            bi = getClass().getClassLoader().getResourceAsStream("Res/Banner/flash.png");
            bannerImage = new Image(display, bi);
            bi.close();
        } catch(Exception e) {
        }
        System.out.println("init finish");
    }
    
    /**
     * Repeats the constructor's color and image setup, creating new resources without disposing
     * the ones already held.
     */
    private void loadImages() {
        lightGray = new Color(display, 202, 202, 202);
        textColor = new Color(display, 0, 0, 0);
        try {
            InputStream bi = getClass().getClassLoader().getResourceAsStream("Res/Border/top1_center_center.png");
            borderImage = new Image(display, bi);
            bi.close();
            bi = getClass().getClassLoader().getResourceAsStream("Res/Banner/flash.png");
            bannerImage = new Image(display, bi);
            bi.close();
        } catch(Exception e) {
        }
    }
    
    /**
     * Keeps one image under the canvas data key and redraws it on each call. The image is
     * recreated only when missing or when its size no longer matches the canvas. It is then filled
     * white and given the title text at (30,8), the banner at (3,3) and the border strip, and set
     * as the canvas background. ReportResizeListener calls this on every canvas resize, so canvas
     * must exist first.
     */
    public final void paintBuffer() {
        Image image = (Image)canvas.getData ("double-buffer-image");

        if ((image == null)
            || (image.getBounds ().width != canvas.getSize ().x)
            || (image.getBounds ().height != canvas.getSize ().y))
        {
            // The stale buffer is disposed before it is replaced, so only one cached image exists
            // per canvas.
            if (image != null) image.dispose ();
            image = new Image (display, canvas.getSize ().x, canvas.getSize ().y);
            canvas.setData ("double-buffer-image", image);
            bufferImage = image;
        }

        GC gc = new GC (image);

        // paint background
        gc.setBackground (new Color (display, 255, 255, 255));
        Rectangle rect = image.getBounds ();
        gc.fillRectangle (0, 0, rect.width, rect.height);
        gc.setForeground(textColor);

        // paint name of dialog
        gc.drawString(messages.getString("IDS_REPORT_WRITE"), 30, 8);
        
        // paint banner
        gc.drawImage(bannerImage, 3, 3);
        
        // paint border
        Rectangle clientRect = borderImage.getBounds ();
        // Copies the whole border image and stretches it to the full buffer width at y=-1, keeping
        // its own height, so the top line spans any canvas width.
        gc.drawImage (borderImage, 0, 0, clientRect.width, clientRect.height, 0, -1, rect.width, clientRect.height);
        canvas.setBackgroundImage (image);
        gc.dispose ();
    }

    /**
     * <code>Dialog</code>에 보고서 작성 화면을 표시한다.
     * 
     * @return 작성된 보고서 스트링
     */
    public String showDialog(String[] reportData, int apply) {
    	// reportData is read by index: 0 report id, 1-3 counselor values, 4-6 customer name, phone
    	// and e-mail, 7 prefilled content, 8 current section id, 9 the section list text. A null
    	// at index 9 hides the section combo. apply == 1 adds a close button beside the apply
    	// button.
    	this.reportData = reportData;
    	
        display = Display.getDefault();
        // Application-modal and kept on top. A new shell is made on every call, and the 350x440
        // size is what the absolute bounds below assume.
        dialogShell = new Shell(SWT.APPLICATION_MODAL | SWT.ON_TOP | SWT.DIALOG_TRIM | SWT.NO_TRIM);
        dialogShell.setSize(350, 440);
        dialogShell.setBackground(display.getSystemColor(SWT.COLOR_WHITE));
        dialogShell.setLayout(new FillLayout());
       
        // 항목 이름 생성
        counselHeaders = new String[] {messages.getString("IDS_COUNSELOR_ID"), 
        		                       messages.getString("IDS_COUNSELOR_NAME"), 
        		                       messages.getString ("IDS_TIME_START")};
		// Five headers: index 3 labels the section row and index 4 the content row, which is why
		// the four-row layout later uses index 4.
		customerHeaders = new String[] {messages.getString ("IDS_CUSTOMER_NAME"), messages.getString ("IDS_CUSTOMER_PHONE"), messages.getString ("IDS_CUSTOMER_EMAIL"), 
					   messages.getString ("IDS_CUSTOMER_SEP"), messages.getString ("IDS_CUSTOMER_HISTORY")};
		canvas = new Composite(dialogShell, SWT.BORDER);
        // Each resize triggers paintBuffer and moves the shell to 40,60 past the parent's top-left
        // corner.
        canvas.addListener(SWT.Resize, new ReportResizeListener(this));
        
        ReportDragListener dragListener = new ReportDragListener(this);

        // 색상
        if (accentColor == null)
            accentColor = new Color(display, 0, 150, 204);
        if (bgColor == null)
            bgColor = new Color(display, 205, 227, 239);

        // title 생성
        descriptionLabel = new CLabel(canvas, SWT.NONE);
        descriptionLabel.setForeground(textColor);
        descriptionLabel.setBackground(display.getSystemColor(SWT.COLOR_WHITE));
        descriptionLabel.setText(messages.getString("IDS_REPORT_DES"));
        descriptionLabel.setBounds(7, 39, 300, 28);
        
        // 상담원 정보 텍스트
        contentPanel = new RoundedTextPanel(canvas, SWT.NONE, messages.getString("IDS_COUNSEL_CONTENTS"), textColor, lightGray);
        contentPanel.setBackground(display.getSystemColor(SWT.COLOR_WHITE));
        contentPanel.setBounds(7, 69, 330, 100);
        
        // set bounds
        labelNames = new CLabel[3];
        valueLabels = new CLabel[3];
        colonLabels = new CLabel[3];
        
        // Three counselor rows, 22 pixels apart from y=23, so row 2 sits at y=67. reportData needs
        // entries 1 to 3 here.
        for (int i = 0; i < labelNames.length; i++) {
           
        	labelNames[i] = new CLabel(contentPanel, SWT.NONE);
            labelNames[i].setForeground(textColor);
            labelNames[i].setText(counselHeaders[i]);
            labelNames[i].setBounds(20, 23 + 22 * i, 64, 22);
            
            // : colon 표시
            colonLabels[i] = new CLabel(contentPanel, SWT.NONE);
            colonLabels[i].setForeground(textColor);
            colonLabels[i].setText(":");
            colonLabels[i].setBounds(80, 23 + 22 * i, 10, 22);

            valueLabels[i] = new CLabel(contentPanel, SWT.NONE);
            valueLabels[i].setForeground(textColor);
            valueLabels[i].setText(reportData[i + 1]);
            valueLabels[i].setBounds(100, 23 + 22 * i, 200, 22);
        }

        // 보고서 내용 텍스트
        writePanel = new RoundedTextPanel(canvas, SWT.NONE, messages.getString("IDS_REPORT_WRITE"), textColor, lightGray);
        writePanel.setBackground(display.getSystemColor(SWT.COLOR_WHITE));
        writePanel.setBounds(7, 175, 330, 200);

        // set bounds
        // 고객정보 label 배열 생성 (고객이름, 전화번호, e-mail, 섹션선택, 상담내용/상담내역 통합보기) 
        if(reportData[9] != null)
        	customerLabels = new CLabel[5];
        else
        	customerLabels = new CLabel[4];
        
        inputFields = new Text[3];
        // Rows are 24 pixels apart from y=23, so row 3 lands at y=95, where the combo or content
        // box starts. Only the first three rows get a text box.
        for (int i = 0; i < customerLabels.length; i++) {
           
        	customerLabels[i] = new CLabel(writePanel, SWT.NONE);
            customerLabels[i].setForeground(textColor);
            customerLabels[i].setText(customerHeaders[i]);
            customerLabels[i].setBounds(20, 23 + 24 * i, 85, 22);

            
            //고객정보 입력창(이름, 전화번호, e-mail)
            if(i < 3)
            {
                inputFields[i] = new Text(writePanel, SWT.BORDER);
                inputFields[i].setBounds(110, 23 + 24 * i, 210, 22);
                // Prefills name, phone and e-mail from reportData entries 4 to 6.
                inputFields[i].setText(reportData[i + 4]);
            }
        }
        
        // Section 입력 창이 있을 경우
        if(reportData[9] != null)
        {
        	// 섹션 선택 콤보박스 
        	sectionCombo = new Combo(writePanel, SWT.BORDER | SWT.READ_ONLY);
        	sectionCombo.setBounds(107, 97 , 216, 25);
        	
        	// The section text is split on double quotes and scanned from token 3 in steps of 12,
        	// taking token i as the id and token i+4 as the name (tokens 3 and 7, then 15 and 19).
        	// sectionItems thus alternates id and name, so item k's id is at 2k and its name at
        	// 2k+1.
        	String [] tmpString = reportData[9].split("\"");
        	for(int i=3; i < tmpString.length; i = i + 12)
        	{
        		sectionItems.add(tmpString[i]);//section Id
        		sectionItems.add(tmpString[i + 4]);//section Name
        		
        		sectionCombo.add(tmpString[i + 4]);//section Name
        	}
        	
        	// 고객의 현재 상담 섹션을 콤보에서 선택
        	if (reportData[8] != null) {
				// indexOf finds the first entry equal to the current section id, and halving gives
				// its combo item, e.g. 4 gives item 2. A missing id gives -1, and -1 / 2 is 0 in
				// Java, so the first item is chosen.
				int index = sectionItems.indexOf(reportData[8]);
				sectionCombo.select(index / 2);
			} else {
				sectionCombo.select(0);
			}
        	
        	
	        // 상담내용 입력창
	        contentText = new Text(writePanel, SWT.V_SCROLL | SWT.BORDER);
	        contentText.setBounds(110, 124, 210, 70);
        }
        else
        {
            // 상담내용 입력창
            contentText = new Text(writePanel, SWT.V_SCROLL | SWT.BORDER);
            // Without sections, the content box moves up into the section row and grows to 100
            // pixels high.
            contentText.setBounds(110, 97, 210, 100);
            
            // 상담내용 이름 변경
            customerLabels[customerLabels.length - 1].setText(customerHeaders[customerLabels.length]);
        }
            
        // A null reportData[7] leaves the content box empty, and ReportApplyListener rejects an
        // empty box until text is entered.
        if(reportData[7] != null)
        	contentText.setText(reportData[7]);
        
        // 전송 버튼 설정
        applyButton = new Button(canvas, SWT.PUSH);
        applyButton.setBackground(display.getSystemColor(SWT.COLOR_WHITE));
        applyButton.setText(messages.getString("IDS_APPLY"));
        // Placed left of the close button; when close is not shown, it moves to x=130 to stand
        // alone.
        applyButton.setBounds(90, 400, 70, 30);
        applyButton.addSelectionListener(new ReportApplyListener(this));

        // 닫기 Button도 표시하는 경우
        if (apply == 1) {
            // 닫기 버튼
            closeButton = new Button(canvas, SWT.PUSH);
            closeButton.setBackground(display.getSystemColor(SWT.COLOR_WHITE));
            closeButton.setText(messages.getString("IDS_CLOSE"));
            closeButton.setBounds(180, 400, 70, 30);
            closeButton.addSelectionListener(new ReportCloseListener(this));
        } else {
            // 전송 Button만 표시하는 경우
            applyButton.setBounds (130, 400, 70, 30);
        }
        
        // border
        Text borderText = new Text(canvas, SWT.NONE);
        // A disabled, read-only Text laid over most of the canvas below the title strip, created
        // after the other controls.
        borderText.setBounds(1, 30, 346, 408);
        borderText.setEditable(false);
        borderText.setEnabled(false);

        canvas.addListener(SWT.MouseMove, dragListener);
        canvas.addListener(SWT.MouseDown, dragListener);
        canvas.addListener(SWT.MouseUp, dragListener);

        // Children inherit the canvas background, so the painted buffer shows behind them, and the
        // null layout keeps every hand-set bound.
        canvas.setBackgroundMode(SWT.INHERIT_DEFAULT);
        canvas.setLayout(null);

        dialogShell.open();
        
        // Runs the event loop until the apply or close listener closes the shell.
        while (!dialogShell.isDisposed() && display != null) {
            if (!display.readAndDispatch())
                display.sleep();
        }
        // Images are disposed only after the loop, when no paint can still draw them.
        borderImage.dispose();
        bannerImage.dispose();
        if (bufferImage != null)
            bufferImage.dispose();

        // Null unless ReportApplyListener stored an encoded body before closing.
        return result;
    }
    
    /**
     * 보고서 정보를 담는 buffer를 생성한다.
     * 
     * @return String 형 보고서 내용
     */
    String buildRequestBody() {

        // Collects the form as name/value pairs and encodes them. Hashtable rejects null values
        // with a NullPointerException, so reportData[0] and every text read here must be non-null.
        Hashtable containerMap = new Hashtable(); 

        containerMap.put("reportId",reportData[0]); // 보고서 정보
        containerMap.put("clientName",inputFields[0].getText());
        containerMap.put("clientTel",inputFields[1].getText());
        containerMap.put("clientEmail",inputFields[2].getText());
        if(reportData[9] != null && sectionCombo.getSelectionIndex() != -1)
        {
        	// Items are stored as id/name pairs, so selection index k shifted left by one is 2k.
        	// For example, item 2 reads the id at 4 and the name at 5.
        	containerMap.put("counselSectionId",(String) sectionItems.get(sectionCombo.getSelectionIndex() << 1));
            containerMap.put("counselSectionName",(String) sectionItems.get((sectionCombo.getSelectionIndex() << 1) + 1));
        }
        else
        {
            // With no section list or no selection, both keys are still sent, empty.
            containerMap.put("counselSectionId","");
            containerMap.put("counselSectionName","");
        }
        
        // contentText를 내용에 넣어준다.
        containerMap.put("content", contentText.getText ());

        return ReportDialog.encodeForm(containerMap);
    }
    
    /**
     * <code>map</code>으로 <code>Hashtable</code>데이터를 보고서형식(<'name'>=<'value'>...) 스트링을 반환
     * @param map
     * @return
     */
    static String encodeForm(Hashtable map) {

        // Writes every key and value of map as name=value joined by '&', URL-encoding both in
        // UTF-8 (spaces become '+'); only an "encurid" pair is written as is. Hashtable gives no
        // key order, so the pair order is unspecified, and every key and value must be a String.
        Enumeration name = map.keys();
        StringBuffer toSend = new StringBuffer();
        // Places '&' only between pairs, never before the first; an empty map yields an empty
        // string.
        boolean firstPass = true;
        try {
            while (name.hasMoreElements()) {
                if (!firstPass) {
                    toSend.append('&');
                } else {
                    firstPass = false;
                }
                String curName = (String) name.nextElement();
                String curValue = (String) map.get(curName);

                if (curName.equals("encurid")) {
                    toSend.append(curName);
                    toSend.append('=');
                    toSend.append(curValue);
                } else {
                	toSend.append(URLEncoder.encode(curName,"UTF-8"));
                    toSend.append('=');
                    toSend.append(URLEncoder.encode(curValue,"UTF-8"));
                }
            }
        } catch (UnsupportedEncodingException e) {
           e.printStackTrace();
        }
        return toSend.toString();
        
    }
}
