package Agent.modal;

import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;

/**
 * 상담예약 정보를 가지고 에이전트가 상담을 즉시 실행하는 완료 버튼에 대한 리스너
 * 
 */
final class YesChoiceListener implements SelectionListener {
    private ReservationDialog y;

    YesChoiceListener(ReservationDialog y) {
        this.y = y;
    }

    public final void widgetSelected(SelectionEvent arg0) {
        y.dialogShell.dispose();
    }

    public final void widgetDefaultSelected(SelectionEvent arg0) {
        
    }
}
