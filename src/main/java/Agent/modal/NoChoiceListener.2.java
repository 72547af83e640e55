package Agent.modal;

import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;

/**
 * Selection listener for the "No choice"
 */
final class NoChoiceListener implements SelectionListener
{
    private ReservationDialog owner;
    
    NoChoiceListener(ReservationDialog dialog)
    {
        this.owner = dialog;
    }
    
    
    /* (non-Javadoc)
     * @see org.eclipse.swt.events.SelectionListener#widgetSelected(org.eclipse.swt.events.SelectionEvent)
     */
    public final void widgetSelected(SelectionEvent arg0)
    {
        owner.resultCode = 0;
        owner.dialogShell.dispose();
    }
    
    
    /* (non-Javadoc)
     * @see org.eclipse.swt.events.SelectionListener#widgetDefaultSelected(org.eclipse.swt.events.SelectionEvent)
     */
    public final void widgetDefaultSelected(SelectionEvent arg0){}
}
