package Agent.modal;

import org.eclipse.swt.graphics.Rectangle;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Listener;

/**
 * Listener that repaints the dialog and places it relative to its parent shell.
 */
final class RelocateOnResizeListener implements Listener
{
    private ReservationDialog owner;
    
    RelocateOnResizeListener(ReservationDialog dialog)
    {
        this.owner = dialog;
    }
    
    
    /* (non-Javadoc)
     * @see org.eclipse.swt.widgets.Listener#handleEvent(org.eclipse.swt.widgets.Event)
     */
    public final void handleEvent(Event arg0)
    {
        owner.paintBuffer();
        Rectangle parentBounds = owner.parentShell.getBounds();
        owner.dialogShell.setLocation(parentBounds.x - 3, parentBounds.y + 90);
    }
}
