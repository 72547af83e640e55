/*
 * Cancel handler for SupportRequestDlg. On selection it sets the dialog's result to 0 and then
 * disposes its request shell, which ends that dialog.
 */
package Agent.modal;

import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;

final class CancelListener2 implements SelectionListener {
    private SupportRequestDlg dialog;

    CancelListener2(SupportRequestDlg dialog) {
        this.dialog = dialog;
    }

    public final void widgetSelected(SelectionEvent arg0) {

        dialog.result = 0;
        dialog.requestShell.dispose();
    }

    public final void widgetDefaultSelected(SelectionEvent arg0) {

    }
}
