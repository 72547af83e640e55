package Agent.modal;

/**
 * Task implementation for Timeout watch task.
 */
final class TimeoutWatcher implements Runnable
{

    /**
     * Local reference of the dialog we work on.
     */
    final SessionNotifyDlg dialog;
    
    /**
     * Constructor
     * 
     * @param dlg
     */
    TimeoutWatcher(SessionNotifyDlg dlg)
    {
        this.dialog = dlg;
    }
    
    
    /**
     * Checks the dialog once a second; closes it after 30 seconds
     * unless it has finished before.
     */
    public final void run()
    {
    	int i = 0;
        while(true)
        {
            try
            {
                Thread.sleep(1000);
                
                i++;
                if(i > 30)
                {
                    dialog.display.asyncExec(new TimeoutCloseTask(this));
                    return;
                }
                
                if(dialog.parentShell.isDisposed())
                {
                    dialog.display.asyncExec(new TimeoutCloseTask(this));
                    return;
                }
                
                if(dialog.finished == true)
                {
                    return;
                }
            }
            catch(InterruptedException e)
            {
                e.printStackTrace();
            }
        }
    }
}
