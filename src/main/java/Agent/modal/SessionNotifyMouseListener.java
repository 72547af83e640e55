package Agent.modal;

import Agent.service.ViewerSession;
import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Listener;

final class SessionNotifyMouseListener implements Listener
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
    SessionNotifyMouseListener(SessionNotifyDlg dlg)
    {
        this.dialog = dlg;
    }
    
    
    public final void handleEvent(Event e)
    {
        switch(e.type)
        {
            case SWT.MouseMove:
                if(dialog.dragOrigin != null)
                {
                    Point p = dialog.display.map(dialog.shell, null, e.x, e.y);
                    dialog.shell.setLocation(p.x - dialog.dragOrigin.x, p.y - dialog.dragOrigin.y);
                }
                else if(e.widget == dialog.confirmLabel)
                {
                }
                else if(e.widget == dialog.rejectLabel)
                {
                }
                break;
                
            case SWT.MouseDown:
                dialog.dragOrigin = new Point(e.x, e.y);
                if(e.widget == dialog.toolbar.button)
                {
                    dialog.toolbar.showPressed(false);
                }
                else if(e.widget == dialog.confirmLabel)
                {
                    dialog.confirmLabel.setForeground(dialog.alertColor);
                }
                else if(e.widget == dialog.rejectLabel)
                {
                    dialog.rejectLabel.setForeground(dialog.alertColor);
                }
                break;
                
            case SWT.MouseUp:
                dialog.dragOrigin = null;
                if(e.widget == dialog.toolbar.button)
                {
                    if(dialog.toolbar.hitTest(e.x, e.y))
                    {
                        ViewerSession.getInstance().getController().positionSlots[dialog.position] = 0;
                        dialog.shell.close();
                        dialog.confirmed = false;
                    }
                }
                else if(e.widget == dialog.confirmLabel)
                {
                    ViewerSession.getInstance().getController().positionSlots[dialog.position] = 0;
                    dialog.shell.close();
                    dialog.confirmed = true;
                }
                else if(e.widget == dialog.rejectLabel)
                {
                    ViewerSession.getInstance().getController().positionSlots[dialog.position] = 0;
                    dialog.shell.close();
                    if(dialog.mode == 0)
                    {
                        dialog.confirmed = true;
                    }
                    else
                    {
                        dialog.confirmed = false;
                    }
                }
                break;
                
            case SWT.MouseEnter:
                if(e.widget == dialog.toolbar.button)
                {
                    dialog.toolbar.showHover();
                }
                else if(e.widget == dialog.confirmLabel)
                {
                    dialog.confirmLabel.setForeground(dialog.errorColor);
                }
                else if(e.widget == dialog.rejectLabel)
                {
                    dialog.rejectLabel.setForeground(dialog.errorColor);
                }
                break;
                
            case SWT.MouseExit:
                if(e.widget == dialog.toolbar.button)
                {
                    dialog.toolbar.showNormal();
                }
                else if(e.widget == dialog.confirmLabel)
                {
                    dialog.confirmLabel.setForeground(dialog.linkColor);
                }
                else if(e.widget == dialog.rejectLabel)
                {
                    dialog.rejectLabel.setForeground(dialog.linkColor);
                }
                break;

            case SWT.Resize:
                System.out.println("resize");
                break;
        }
    }

}
