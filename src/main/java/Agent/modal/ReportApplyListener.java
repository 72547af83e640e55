package Agent.modal;

import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;

/**
 * 보고서 결과를 적용시키기 위하여 클릭한 버튼에서의 리스너
 * 
 */

final class ReportApplyListener implements SelectionListener {
    
    /** 보고서 대화상자 */
    private ReportDialog dialog;

    /** 
     * 생성자 
     * @param dialog
     */
    ReportApplyListener(ReportDialog dialog) {
        this.dialog = dialog;
    }
    
    /**
     * @param arg0
     */
    public final void widgetSelected(SelectionEvent arg0) {
        
    	// 고객이름과 상담 내용이 없을 경우 경고창 append
        if(!dialog.inputFields[0].getText().equals("") && !dialog.contentText.getText().equals(""))
        {
	    	// dialog에서 보고서 정보를 반환받기 위하여 dialog에서 요구한다.
	        dialog.result = dialog.buildRequestBody();
	        dialog.dialogShell.close();
        }
        else
        	MessageDialog.openInformation (dialog.dialogShell, "", dialog.messages.getString("IDS_WARNING_REPORT"));
    }

    public final void widgetDefaultSelected(SelectionEvent arg0) {
        
    }
}
