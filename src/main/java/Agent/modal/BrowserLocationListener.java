package Agent.modal;

import org.eclipse.swt.browser.LocationEvent;
import org.eclipse.swt.browser.LocationListener;

/**
 * Logs browser navigation and closes the window when the location contains "app@".
 */
final class BrowserLocationListener implements LocationListener
{
    
    private BrowserContainer container;
    
    BrowserLocationListener(BrowserContainer browserContainer)
    {
        this.container = browserContainer;
    }

    
    /* (non-Javadoc)
     * @see org.eclipse.swt.browser.LocationListener#changed(org.eclipse.swt.browser.LocationEvent)
     */
    public final void changed(LocationEvent arg0)
    {
        System.out.println("201006180319 changed : " + arg0.location);
    }

    
    /* (non-Javadoc)
     * @see org.eclipse.swt.browser.LocationListener#changing(org.eclipse.swt.browser.LocationEvent)
     */
    public final void changing(LocationEvent arg0)
    {
        System.out.println("201006180319 changing : " + arg0.location);
        if(arg0.location.contains("app@"))
        {
            container.shell.close();
        }
    }

}
