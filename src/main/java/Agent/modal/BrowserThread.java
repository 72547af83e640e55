package Agent.modal;

/**
 * Closes the browser container once its parent shell is gone.
 */
final class BrowserThread extends Thread {
	private BrowserContainer container;

	BrowserThread(BrowserContainer container) {
		this.container = container;
		setDaemon(true);
	}

	public final void run() {
		while (!container.closeRequested) {
			try {
				Thread.sleep(1000);
			} catch (InterruptedException e) {
				return;
			}
			if (container.parentShell.isDisposed()) {
				container.closeRequested = true;
				container.display.syncExec(new BrowserCloseTask(container));
			}
		}
	}
}
