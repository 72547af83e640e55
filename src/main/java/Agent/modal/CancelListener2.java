package Agent.modal;

import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;

final class CancelListener2 implements SelectionListener {
    private SupportRequestDlg y;

    CancelListener2(SupportRequestDlg y) {
        this.y = y;
    }

    public final void widgetSelected(SelectionEvent arg0) {

        y.result = 0;
        y.requestShell.dispose();
    }

    public final void widgetDefaultSelected(SelectionEvent arg0) {

    }
}
