/*
 * Moves the report dialog's shell with mouse drags, keeping the drag state in the dialog's shared
 * dragOrigin field: a press records it, a move repositions the shell while it is set, and a
 * release clears it.
 */
package Agent.modal;

import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Listener;

/**
 * 보고서 화면을 마우스로 끌어 이동시키는 리스너
 * 
 */
final class ReportDragListener implements Listener {
    
    /**
     * 보고서 대화상자
     */
    private ReportDialog dialog;
    
    /**
     * 생성자 
     * @param dialog
     */
    ReportDragListener(ReportDialog dialog) {
        this.dialog = dialog;
    }
    
    /**
     * @param event
     */
    public final void handleEvent(Event event) {

        switch (event.type) {
        case SWT.MouseDown:
            // The press point is relative to the shell, so it is the offset the shell keeps from
            // the cursor.
            dialog.dragOrigin = new Point(event.x, event.y);
            break;
        case SWT.MouseUp:
            dialog.dragOrigin = null;
            break;
        case SWT.MouseMove:
            if (dialog.dragOrigin != null) {
                // The shell-relative cursor is mapped to display coordinates; for example, cursor
                // (500,300) with origin (20,10) puts the shell at (480,290).
                Point cursorPos = dialog.display.map(dialog.dialogShell, null, event.x, event.y);

                dialog.dialogShell.setLocation(cursorPos.x - dialog.dragOrigin.x,
                                                        cursorPos.y - dialog.dragOrigin.y);
            }
            break;
        default:
            break;
        }
    }
}
