/*
 * Swaps a calendar day label's colors as the mouse passes over it. Entering inverts them to the
 * hover pair, and leaving restores the normal pair, unless the label's text marks today's date.
 */
package Agent.modal;

import org.eclipse.swt.custom.CLabel;
import org.eclipse.swt.events.MouseEvent;
import org.eclipse.swt.events.MouseTrackListener;
import org.eclipse.swt.graphics.Color;

final class CalendarHoverListener implements MouseTrackListener {
	private CalendarDialog dialog;
	private Color hoverBackground;
	private Color normalBackground;

	CalendarHoverListener(CalendarDialog dialog, Color hoverBackground,
			Color normalBackground) {
		this.dialog = dialog;
		this.hoverBackground = hoverBackground;
		this.normalBackground = normalBackground;
	}

	public final void mouseHover(MouseEvent paramMouseEvent) {
	}

	public final void mouseExit(MouseEvent e) {
		// The source is cast to CLabel, so this listener must only be attached to CLabel widgets.
		CLabel calendarItemLabel = (CLabel) e.getSource();

		String dateString = dialog.monthLabel.getText() + "-"
				+ calendarItemLabel.getText();
		// A day whose month-and-day text equals dialog.today keeps the hover colors after exit, so
		// it stays highlighted.
		if (dateString.equals(dialog.today)) {
			calendarItemLabel.setBackground(hoverBackground);
			calendarItemLabel.setForeground(normalBackground);
		} else {
			calendarItemLabel.setBackground(normalBackground);
			calendarItemLabel.setForeground(hoverBackground);
		}
	}

	public final void mouseEnter(MouseEvent mouseevent) {
		CLabel calendarItemLabel = (CLabel) mouseevent.getSource();
		// The two colors are used inverted: the hover color becomes the background and the normal
		// color the text.
		calendarItemLabel.setBackground(hoverBackground);
		calendarItemLabel.setForeground(normalBackground);
	}
}
