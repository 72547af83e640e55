package Agent.modal;

import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;

/**
 * 닫기 버튼에서의 보고서 화면 리스너
 * 
 */

final class ReportCloseListener implements SelectionListener {
    
    /** 보고서 대화상자 */
    private ReportDialog dialog;

    /** 
     * 생성자 
     * @param dialog
     */
    ReportCloseListener(ReportDialog dialog) {
        this.dialog = dialog;
    }
    
    /**
     * @param arg0
     */
    public final void widgetSelected(SelectionEvent arg0) {
        dialog.dialogShell.close();
    }

    public final void widgetDefaultSelected(SelectionEvent arg0) {
        
    }
}
