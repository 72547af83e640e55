package Agent.modal;

import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Listener;

/**
 * Drag listener for the dialog window.
 */
final class DragMoveListener implements Listener
{
    private ReservationDialog owner;
    
    DragMoveListener(ReservationDialog dialog)
    {
        this.owner = dialog;
    }
    
    
    public final void handleEvent(Event arg0)
    {
        switch(arg0.type)
        {
            case SWT.MouseMove:
                if(owner.dragOrigin != null)
                {
                    Point p = owner.display.map(owner.dialogShell, null, arg0.x, arg0.y);
                    owner.dialogShell.setLocation(p.x - owner.dragOrigin.x, p.y - owner.dragOrigin.y);
                }
                break;
                
            case SWT.MouseDown:
                owner.dragOrigin = new Point(arg0.x, arg0.y);
                break;
                
            case SWT.MouseUp:
                owner.dragOrigin = null;
                break;
        }
    }

}
