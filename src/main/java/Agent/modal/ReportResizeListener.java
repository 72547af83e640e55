package Agent.modal;

import org.eclipse.swt.graphics.Rectangle;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Listener;

/**
 * 보고서 화면의 크기가 바뀌면 다시 그리고 위치를 맞춰주는 listener
 */

final class ReportResizeListener implements Listener {
    
    /** 보고서 창 */
    private ReportDialog dialog;
    
    /**
     * 생성자 
     * @param dialog
     */
    ReportResizeListener(ReportDialog dialog) {
        this.dialog = dialog;
    }
    
    /**
     * handler 메소드
     * @param event
     */
    public final void handleEvent(Event event) {

        dialog.paintBuffer ();
        
        Rectangle rect = dialog.parentShell.getBounds ();
        dialog.dialogShell.setLocation(rect.x + 40, rect.y + 60);
    }
}
