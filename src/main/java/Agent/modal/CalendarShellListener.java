package Agent.modal;

import org.eclipse.swt.events.ShellEvent;
import org.eclipse.swt.events.ShellListener;

/**
 * Closes the calendar when it loses the focus.
 */
final class CalendarShellListener implements ShellListener {
	private CalendarDialog dialog;

	CalendarShellListener(CalendarDialog dialog) {
		this.dialog = dialog;
	}

	public final void shellIconified(ShellEvent e) {
	}

	public final void shellDeiconified(ShellEvent e) {
	}

	public final void shellDeactivated(ShellEvent e) {
		this.dialog.calendarShell.close();
	}

	public final void shellClosed(ShellEvent e) {
	}

	public final void shellActivated(ShellEvent e) {
	}
}
