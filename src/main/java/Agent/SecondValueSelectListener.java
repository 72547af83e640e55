/*
 * Makes the end-date button open a calendar picker: mouse down shows it pressed, and mouse up
 * restores it and opens a CalendarDialog with argument 1. A non-null result replaces the end-date
 * text; null leaves the text unchanged.
 */
package Agent;

import Agent.modal.CalendarDialog;

import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Listener;

final class SecondValueSelectListener implements Listener {

	private AgentCore agent;

	SecondValueSelectListener(AgentCore tw) {
		this.agent = tw;
	}

	public final void handleEvent(Event e) {
		switch (e.type) {
		case SWT.MouseDown:
			agent.endDateButton.showDown(false);
			return;
		case SWT.MouseUp:
			agent.endDateButton.showNormal();
			String date = (new CalendarDialog(agent.shell, 1)).showDialog();
			if (date != null) {
				agent.endDateText.setText(date);
			}
		default:
		}
	}
}
