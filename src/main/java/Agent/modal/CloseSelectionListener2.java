package Agent.modal;

import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;

/**
 * 닫기 선택시에 대한 리스너
 * 
 *
 */
final class CloseSelectionListener2 implements SelectionListener {
    private ReservationDialog y;

    CloseSelectionListener2(ReservationDialog y) {
        this.y = y;
    }

    public final void widgetSelected(SelectionEvent arg0) {

        y.dialogShell.dispose();
    }

    public final void widgetDefaultSelected(SelectionEvent arg0) {

    }
}
