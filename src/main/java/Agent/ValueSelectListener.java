/*
 * Makes the start-date button open a calendar picker: mouse down shows it pressed, and mouse up
 * restores it and opens a CalendarDialog with argument 0. A non-null result replaces the
 * start-date text; null leaves it unchanged.
 */
package Agent;

import Agent.modal.CalendarDialog;

import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Listener;

final class ValueSelectListener implements Listener {

	private AgentCore agent;

	ValueSelectListener(AgentCore tw) {
		this.agent = tw;
	}

	public final void handleEvent(Event e) {
		switch (e.type) {
		case SWT.MouseDown:
			agent.startDateButton.showDown(false);
			return;
		case SWT.MouseUp:
			agent.startDateButton.showNormal();
			String date = (new CalendarDialog(agent.shell, 0)).showDialog();
			if (date != null) {
				agent.startDateText.setText(date);
			}
		default:
		}
	}
}
