/*
 * Writes the timer's prefix and formatted elapsed time into its label unless the timer has
 * stopped.
 */
package Agent.modal;

final class TimerUpdater implements Runnable {
	private ConnectTimer timer = null;

	TimerUpdater(ConnectTimer timer) {
		this.timer = timer;
	}

	public final void run() {
		
		if(!this.timer.stopped)
		this.timer.label.setText(this.timer.prefix + " : " + ConnectTimer.formatTime(this.timer.elapsed));
		
	}
}
