package Agent.modal;

import Agent.service.ViewerSession;

/**
 * Task implementation for Timeout close task.
 */
final class TimeoutCloseTask implements Runnable
{
    private TimeoutWatcher task;
    
    TimeoutCloseTask(TimeoutWatcher watcher)
    {
        this.task = watcher;
    }
    
    
    /**
     * Releases the dialog's position, closes the window and
     * marks the dialog as not confirmed.
     */
    public final void run()
    {
        ViewerSession.getInstance().getController().positionSlots[task.dialog.position] = 0;
        task.dialog.shell.close();
        task.dialog.confirmed = false;
    }
}
