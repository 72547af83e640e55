package Agent.modal;

import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Color;
import org.eclipse.swt.graphics.Rectangle;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Listener;

import Agent.Comm.ClientChannel;

/**
 * One row of the live-session list: the session type icon (blinking while waiting)
 * and the waiting / connection time.
 */
public final class SessionEntry extends Composite implements Listener, Runnable {
	SessionInfoPanel owner;
	char sessionType;
	ClientChannel channel;
	boolean selected = false;
	boolean connected = false;
	Label iconLabel;
	Label timeLabel;
	ConnectTimer timer;

	SessionEntry(SessionInfoPanel panel, Composite parent, char sessionType, ClientChannel channel, Rectangle bounds) {
		super(parent, SWT.NONE);
		this.owner = panel;
		this.sessionType = sessionType;
		this.channel = channel;
		setBounds(bounds);
		setBackground(panel.backgroundColor);
		setBackgroundMode(SWT.INHERIT_FORCE);
		iconLabel = new Label(this, SWT.NONE);
		iconLabel.setImage(sessionType == 'C' ? panel.chatWaitIcon : panel.viewWaitIcon);
		iconLabel.setBounds(5, 2, 40, 40);
		timeLabel = new Label(this, SWT.NONE);
		timeLabel.setBounds(50, 14, 240, 18);
		addListener(SWT.Paint, this);
		addListener(SWT.MouseDown, this);
		iconLabel.addListener(SWT.MouseDown, this);
		timeLabel.addListener(SWT.MouseDown, this);
		timer = new ConnectTimer(panel);
		timer.start(timeLabel);
		timer.start();
		getDisplay().timerExec(500, this);
	}

	/** Paint: shows the selection; mouse down: selects this row. */
	public void handleEvent(Event e) {
		if (e.type == SWT.Paint) {
			Color color = selected ? owner.selectedColor : owner.backgroundColor;
			if (!color.equals(getBackground())) setBackground(color);
		} else {
			new RedrawRunnable(this).run();
		}
	}

	/** Blinks the icon while the session waits. */
	public void run() {
		if (connected || isDisposed()) return;
		new ToggleImageRunnable(this).run();
		getDisplay().timerExec(500, this);
	}

	public void setConnected() {
		connected = true;
		iconLabel.setImage(sessionType == 'C' ? owner.chatIcon : owner.viewIcon);
		timer.resetConnectTime();
	}

	public void close() {
		timer.stopCounting();
		owner.sessionEntries.remove(this);
		dispose();
		owner.removeLastSession();
	}
}
