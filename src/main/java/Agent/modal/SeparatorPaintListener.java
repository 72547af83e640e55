package Agent.modal;

import org.eclipse.swt.events.PaintEvent;
import org.eclipse.swt.events.PaintListener;
import org.eclipse.swt.graphics.GC;

final class SeparatorPaintListener implements PaintListener
{
    private SessionInfoPanel panel;
    
    
    /**
     * Constructor
     * 
     * @param sessionPanel
     */
    SeparatorPaintListener(SessionInfoPanel sessionPanel)
    {
        this.panel = sessionPanel;
    }
    

    public final void paintControl(PaintEvent arg0)
    {
        GC gc = arg0.gc;
        gc.setForeground(panel.separatorColor);
        for(int i = 0; i < 298; i+=2)
        {
            gc.drawPoint(i, 0);
        }
    }
}
