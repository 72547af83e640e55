package Agent.modal;

import org.eclipse.swt.graphics.Color;

/**
 * Calendar "<" label: previousMonth on mouse up.
 */
final class PrevMonthLabelListener extends PrevYearLabelListener {

	PrevMonthLabelListener(CalendarDialog dialog, Color normalColor, Color accentColor) {
		super(dialog, normalColor, accentColor);
	}

	void step() {
		dialog.previousMonth();
	}
}
