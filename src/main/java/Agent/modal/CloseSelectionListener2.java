/*
 * Cancel handler for ReservationDialog. Disposing the dialog shell ends its event loop, and
 * because resultCode is left alone, showDialog returns its initial -1.
 */
package Agent.modal;

import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;

/**
 * 닫기 선택시에 대한 리스너
 * 
 *
 */
final class CloseSelectionListener2 implements SelectionListener {
    private ReservationDialog dialog;

    CloseSelectionListener2(ReservationDialog dialog) {
        this.dialog = dialog;
    }

    public final void widgetSelected(SelectionEvent arg0) {

        dialog.dialogShell.dispose();
    }

    public final void widgetDefaultSelected(SelectionEvent arg0) {

    }
}
