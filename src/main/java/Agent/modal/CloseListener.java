package Agent.modal;

import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;

final class CloseListener implements SelectionListener {
    private SupportRequestDlg y;

    CloseListener(SupportRequestDlg y) {
        this.y = y;
    }

    public final void widgetSelected(SelectionEvent arg0) {
        
        y.requestShell.dispose();
    }

    public final void widgetDefaultSelected(SelectionEvent arg0) {
        
    }
}
