/*
 * Background thread that counts seconds. Once per second it runs a TimerUpdater on the owner
 * panel's display thread, passing itself to it. start(Label) only prepares the label, prefix and
 * count; the loop runs once Thread.start() is called, and it ends after stopCounting sets the
 * flag.
 */
package Agent.modal;

import org.eclipse.swt.widgets.Label;

final class ConnectTimer extends Thread {
	long elapsed = 0;	
	Label label = null;
	String prefix = null;
	public boolean stopped=false;
	
private SessionInfoPanel owner=null;
	
	ConnectTimer(SessionInfoPanel info) {
		super();
		
		owner=info;
		
	}
	
	/**
	 * 시간을 표시할 라벨을 지정하고 대기 시간을 0부터 다시 센다.
	 * @param label 시간을 표시할 라벨
	 */
	public final void start(Label label) {
		this.label = label;
		this.elapsed = 0;
		this.prefix = owner.messages.getString("S_WAITTIME");
		
	}

	/**
	 * 카운팅을 멈추는 함수이다.
	 */
	public final void stopCounting() {
		
		this.stopped=true;
		
	}
	public final void run() {
		
		try {
		
			while(!stopped) {
				
			
				// syncExec blocks until the update has run on the UI thread, so each tick is shown
				// before the thread sleeps.
				owner.display.syncExec(new TimerUpdater(this));
				Thread.sleep(1000);
				elapsed += 1;
			
			}
			
		}
		catch(Exception e) {
			
			e.printStackTrace();
			
		}
	}

	/**
	 * Splits seconds into hours, minutes and seconds; 3725 gives 62 minutes and 5 seconds, printed
	 * as "01:02:05".
	 */
	static String formatTime(long elapsed) {
		long minutes = elapsed / 60;
		elapsed = elapsed % 60;
		long minute = minutes % 60;
		long hour = minutes / 60;
		return String.format("%02d:%02d:%02d", hour, minute, elapsed);
	}
	
	public final void resetConnectTime() {
		
		this.prefix=owner.messages.getString("S_CONNECTTIME");
		this.elapsed=0;
		
	}
	
}
