package Agent.modal;

import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Listener;

final class SessionNotifyEventListener implements Listener
{
    
    /**
     * Local reference to the dialog owner.
     */
    private SessionNotifyDlg dialog;
    
    /**
     * Constructor
     * 
     * @param dlg
     */
    SessionNotifyEventListener(SessionNotifyDlg dlg)
    {
        this.dialog = dlg;
    }

    public final void handleEvent(Event arg0)
    {
        dialog.paintBanner();
    }
}
