package Agent.modal;

import org.eclipse.swt.graphics.Rectangle;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Listener;

/**
 * Positions the calendar relative to its parent shell: under the start date (mode 0) or the end date (mode 1).
 */
final class CalendarPanelResizeListener implements Listener {
	private CalendarDialog dialog;

	CalendarPanelResizeListener(CalendarDialog dialog) {
		this.dialog = dialog;
	}

	public final void handleEvent(Event event) {
		Rectangle bounds = dialog.parentShell.getBounds();
		dialog.calendarShell.setLocation(bounds.x + 40 + (dialog.initialMode == 1 ? 120 : 0), bounds.y + 150);
	}
}
