package Agent.modal;

import org.eclipse.swt.graphics.Color;

/**
 * Calendar ">>" label: nextYear on mouse up.
 */
final class NextYearLabelListener extends PrevYearLabelListener {

	NextYearLabelListener(CalendarDialog dialog, Color normalColor, Color accentColor) {
		super(dialog, normalColor, accentColor);
	}

	void step() {
		dialog.nextYear();
	}
}
