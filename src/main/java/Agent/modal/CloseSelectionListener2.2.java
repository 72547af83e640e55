package Agent.modal;

import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;

/**
 * Selection listener for the dialog dismiss.
 */
final class CloseSelectionListener2 implements SelectionListener
{
    private ReservationDialog owner;
    
    CloseSelectionListener2(ReservationDialog dialog)
    {
        this.owner = dialog;
    }
    
    
    public final void widgetSelected(SelectionEvent arg0)
    {
        owner.dialogShell.dispose();
    }
    
    
    public final void widgetDefaultSelected(SelectionEvent arg0){}

}
