package Agent.modal;

import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;

/**
 *  상담예약 정보를 가지고 상담을 시작하지 않고 대기상태로 돌리는 대기상태 버튼에 대한 리스너
 * 
 */
final class NoChoiceListener implements SelectionListener {
    private ReservationDialog dialog;

    NoChoiceListener(ReservationDialog dialog) {
        this.dialog = dialog;
    }

    public final void widgetSelected(SelectionEvent arg0) {
		// 0 marks the standby choice; showDialog returns it once the shell is disposed and its
		// event loop ends.
		dialog.resultCode = 0;
		dialog.dialogShell.dispose();
	}

    public final void widgetDefaultSelected(SelectionEvent arg0) {

    }
}
