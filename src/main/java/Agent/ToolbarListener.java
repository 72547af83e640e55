/*
 * Gives the toolbar button its pressed, hover and focus looks from mouse and focus events, and
 * runs onSelect on a completed click. Each branch first checks that the event came from the
 * button's own control, so events from other widgets are ignored.
 */
package Agent;

import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Listener;

final class ToolbarListener implements Listener {

	private AgentCore agent;

	ToolbarListener(AgentCore tw) {
		this.agent = tw;
	}

	public final void handleEvent(Event e) {
		switch (e.type) {
		case SWT.MouseDown:
			if (agent.toolbarButton.control == e.widget) {
				agent.toolbarButton.showDown();
			}
			return;
		case SWT.MouseUp:
			// Checking contains on release lets a press that slides off the button cancel the
			// click.
			if (agent.toolbarButton.control == e.widget && agent.toolbarButton.contains(e.x, e.y)) {
				AgentCore.onSelect(agent);
			}
			return;
		case SWT.MouseEnter:
			if (agent.toolbarButton.control == e.widget) {
				agent.toolbarButton.showHover();
			}
			return;
		case SWT.MouseExit:
			if (agent.toolbarButton.control == e.widget) {
				agent.toolbarButton.showNormal();
			}
			return;
		case SWT.FocusIn:
			if (agent.toolbarButton.control == e.widget) {
				agent.toolbarButton.showFocus();
			}
			return;
		case SWT.FocusOut:
			if (agent.toolbarButton.control == e.widget) {
				agent.toolbarButton.hideFocus();
			}
			return;
		default:
		}
	}
}
