package Agent.modal;

import org.eclipse.swt.graphics.Color;

/**
 * Calendar ">" label: nextMonth on mouse up.
 */
final class NextMonthLabelListener extends PrevYearLabelListener {

	NextMonthLabelListener(CalendarDialog dialog, Color normalColor, Color accentColor) {
		super(dialog, normalColor, accentColor);
	}

	void step() {
		dialog.nextMonth();
	}
}
