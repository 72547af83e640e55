/*
 * Handles the reservation dialog's yes choice: selecting it writes result code 1 into the owning
 * dialog and disposes that dialog's shell.
 */
package Agent.modal;

import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;

/**
 * Selection listener for the "yes choice".
 */
final class YesChoiceListener implements SelectionListener
{
    private ReservationDialog owner;
    
    YesChoiceListener(ReservationDialog dialog)
    {
        this.owner = dialog;
    }
    
    
    /* (non-Javadoc)
     * @see org.eclipse.swt.events.SelectionListener#widgetSelected(org.eclipse.swt.events.SelectionEvent)
     */
    public final void widgetSelected(SelectionEvent arg0)
    {
        // The result is set before disposal, so it is already stored when the shell closes.
        owner.resultCode = 1;
        // Default selection, such as pressing Enter, is ignored by the empty handler below and
        // does not close the dialog.
        owner.dialogShell.dispose();
    }
    
    
    /* (non-Javadoc)
     * @see org.eclipse.swt.events.SelectionListener#widgetDefaultSelected(org.eclipse.swt.events.SelectionEvent)
     */
    public final void widgetDefaultSelected(SelectionEvent arg0){}
}
