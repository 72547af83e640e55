/*
 * Selection handler that disposes the SupportRequestDlg request shell without setting its result
 * field, so whatever result the dialog already holds is kept.
 */
package Agent.modal;

import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;

final class CloseListener implements SelectionListener {
    private SupportRequestDlg dialog;

    CloseListener(SupportRequestDlg dialog) {
        this.dialog = dialog;
    }

    public final void widgetSelected(SelectionEvent arg0) {
        
        dialog.requestShell.dispose();
    }

    public final void widgetDefaultSelected(SelectionEvent arg0) {
        
    }
}
