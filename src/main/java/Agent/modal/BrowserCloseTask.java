/*
 * Runnable that closes the shell held by the given BrowserContainer; any exception thrown while
 * closing is caught and discarded, so run never propagates a failure.
 */
package Agent.modal;

/**
 *  브라우저를 닫는 task
 * 
 */

final class BrowserCloseTask implements Runnable {
    
    private BrowserContainer container;
    
	/**
     * 생성자
     * @param container
     */
    BrowserCloseTask(BrowserContainer container) {
        this.container = container;
    }


	/* (non-Javadoc)
	 * @see java.lang.Runnable#run()
	 */
	public final void run() {
		try
        {
            container.shell.close();
        }
        catch(Exception exc)
        {
        	
        }
	}
}
