package Agent.modal;

import org.eclipse.swt.custom.CLabel;
import org.eclipse.swt.events.MouseEvent;
import org.eclipse.swt.events.MouseListener;
import org.eclipse.swt.graphics.Color;

/**
 * Calendar "<<" label: pressed look on mouse down, one year back on mouse up.
 * The other three navigation labels extend it and only change the step.
 */
class PrevYearLabelListener implements MouseListener {
	CalendarDialog dialog;
	private Color normalColor;
	private Color accentColor;

	PrevYearLabelListener(CalendarDialog dialog, Color normalColor, Color accentColor) {
		this.dialog = dialog;
		this.normalColor = normalColor;
		this.accentColor = accentColor;
	}

	void step() {
		dialog.previousYear();
	}

	public final void mouseDown(MouseEvent e) {
		((CLabel) e.getSource()).setBackground(accentColor);
		((CLabel) e.getSource()).setForeground(normalColor);
	}

	public final void mouseUp(MouseEvent e) {
		((CLabel) e.getSource()).setBackground(normalColor);
		((CLabel) e.getSource()).setForeground(accentColor);
		step();
	}

	public final void mouseDoubleClick(MouseEvent e) {
	}
}
