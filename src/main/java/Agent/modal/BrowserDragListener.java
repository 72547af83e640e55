package Agent.modal;

import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Listener;

/**
 * Listener for start & processing of dragging events.
 */
final class BrowserDragListener implements Listener
{
    
    /**
     * Owner container.
     */
    private BrowserContainer container;
    
    /**
     * Ctor
     * 
     * @param browserContainer
     */
    BrowserDragListener(BrowserContainer browserContainer)
    {
        this.container = browserContainer;
    }

    
    /**
     * Drag event listener.
     */
    public final void handleEvent(Event e)
    {
        switch(e.type)
        {
            case SWT.MouseMove:
                if(container.dragOrigin != null)
                {
                    Point p = container.display.map(container.shell, null, e.x, e.y);
                    container.shell.setLocation(p.x - container.dragOrigin.x, p.y - container.dragOrigin.y);
                }
                break;
                
            case SWT.MouseDown:
                container.dragOrigin = new Point(e.x, e.y);
                if(e.widget == container.toolbar.button)
                {
                    container.toolbar.showPressed(false);
                }
                break;
                
            case SWT.MouseUp:
                container.dragOrigin = null;
                if(e.widget == container.toolbar.button)
                {
                    if(container.toolbar.hitTest(e.x, e.y))
                    {
                        container.shell.close();
                    }
                }
                break;
                
            case SWT.MouseEnter:
                if(e.widget == container.toolbar.button)
                {
                    container.toolbar.showHover();
                }
                break;
                
            case SWT.MouseExit:
                if(e.widget == container.toolbar.button)
                {
                    container.toolbar.showNormal();
                }
                break;

            case SWT.Resize:
                System.out.println("resize");
                break;
        }
    }

}
