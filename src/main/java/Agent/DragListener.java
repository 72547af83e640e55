/*
 * Drives a custom title bar and tab strip for the agent shell: it drags the window, gives the
 * close, minimize, maximize and settings buttons their pressed and hover looks, acts on them, and
 * switches tabs. Dragging spans three events: mouse down on the title bar records the pointer
 * offset, mouse move repositions the shell, and mouse up clears the offset. Window buttons act
 * only on a mouse up inside their bounds. Tab presses update selectedTab, which each tab branch
 * reads to skip the current tab and to release the previous one.
 */
package Agent;

import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.graphics.Rectangle;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Listener;

final class DragListener implements Listener {

	/**
	 * Pointer position at mouse down on the title bar, relative to that widget; non-null only
	 * between that press and the next mouse up.
	 */
	private Point dragOrigin;

	/**
	 * Shell bounds saved before maximizing; non-null means the next maximize click restores them.
	 */
	private Rectangle restoreBounds;

	private AgentCore agent;

	DragListener(AgentCore tw) {
		this.agent = tw;
	}

	public final void handleEvent(Event e) {
		switch (e.type) {
		case SWT.MouseDown:
			if (e.widget == agent.titleBar) {
				this.dragOrigin = (new Point(e.x, e.y));
			} else if (e.widget == agent.closeButton.control) {
				agent.closeButton.showDown(false);
			} else if (e.widget == agent.minimizeButton.control) {
				agent.minimizeButton.showDown(false);
			} else if (e.widget == agent.maximizeButton.control) {
				agent.maximizeButton.showDown(false);
			} else if (e.widget == agent.settingsButton.control) {
				agent.settingsButton.showDown(false);
			} else if (agent.firstTab.control == e.widget) {
				// Pressing the tab already selected, or a disabled tab, does nothing.
				if (agent.selectedTab == agent.firstTab || !agent.firstTab.isEnabled()) {
					break;
				}
				// The first tab does not mark itself selected here; it only sets state 1 when
				// logged out and state 7 when logged in.
				if (!agent.loggedIn) {
					AgentCore.setState(agent, 1);
				} else {
					AgentCore.setState(agent, 7);
				}
			} else if (agent.secondTab.control == e.widget) {
				if (agent.selectedTab == agent.secondTab || !agent.secondTab.isEnabled()) {
					break;
				}
				// The previous tab is drawn unpressed before the new one is marked, so one tab
				// shows as selected; selectedTab is null until a tab is chosen.
				if (agent.selectedTab != null) {
					agent.selectedTab.showDown(false);
				}
				agent.secondTab.setSelected(true);
				agent.selectedTab = agent.secondTab;
				AgentCore.setState(agent, 2);
			} else if (agent.thirdTab.control == e.widget) {
				if (agent.selectedTab == agent.thirdTab || !agent.thirdTab.isEnabled()) {
					break;
				}
				if (agent.selectedTab != null) {
					agent.selectedTab.showDown(false);
				}
				agent.thirdTab.setSelected(true);
				agent.selectedTab = agent.thirdTab;
				AgentCore.setState(agent, 3);
			} else if (agent.fourthTab.control == e.widget) {
				if (agent.selectedTab == agent.fourthTab || !agent.fourthTab.isEnabled()) {
					break;
				}
				if (agent.selectedTab != null) {
					agent.selectedTab.showDown(false);
				}
				agent.fourthTab.setSelected(true);
				agent.selectedTab = agent.fourthTab;
				AgentCore.setState(agent, 4);
			} else if (agent.fifthTab.control == e.widget) {
				if (agent.selectedTab == agent.fifthTab || !agent.fifthTab.isEnabled()) {
					break;
				}
				if (agent.selectedTab != null) {
					agent.selectedTab.showDown(false);
				}
				agent.fifthTab.setSelected(true);
				agent.selectedTab = agent.fifthTab;
				AgentCore.setState(agent, 5);
			} else if (agent.sixthTab.control == e.widget) {
				if (agent.selectedTab == agent.sixthTab || !agent.sixthTab.isEnabled()) {
					break;
				}
				if (agent.selectedTab != null) {
					agent.selectedTab.showDown(false);
				}
				agent.sixthTab.setSelected(true);
				agent.selectedTab = agent.sixthTab;
				AgentCore.setState(agent, 6);
			} else if (agent.seventhTab.control == e.widget) {
				if (agent.selectedTab == agent.seventhTab || !agent.seventhTab.isEnabled()) {
					break;
				}
				if (agent.selectedTab != null) {
					agent.selectedTab.showDown(false);
				}
				agent.seventhTab.setSelected(true);
				agent.selectedTab = agent.seventhTab;
				// The seventh tab sets state 8; state 7 is reached from the first tab when logged
				// in.
				AgentCore.setState(agent, 8);
			}
			break;
		case SWT.MouseUp:
			// Every mouse up this listener sees ends a drag.
			this.dragOrigin = null;
			if (e.widget == agent.closeButton.control) {
				// contains tests the release point, so a press that slides off the button before
				// release does nothing.
				if (agent.closeButton.contains(e.x, e.y)) {
					agent.shell.close();
				}
			} else if (e.widget == agent.minimizeButton.control) {
				if (agent.minimizeButton.contains(e.x, e.y)) {
					agent.shell.setMinimized(true);
				}
			} else if (e.widget == agent.maximizeButton.control) {
				if (agent.maximizeButton.contains(e.x, e.y)) {
					// the trimless shell switches between its bounds and the primary monitor's client area
					if (this.restoreBounds == null) {
						// Example: a shell at 100,100 sized 400x300 is saved, then fills the
						// monitor's client area; the next click puts it back at 100,100 sized
						// 400x300.
						this.restoreBounds = agent.shell.getBounds();
						agent.shell.setBounds(agent.display.getPrimaryMonitor().getClientArea());
					} else {
						agent.shell.setBounds(this.restoreBounds);
						this.restoreBounds = null;
					}
				}
			} else if (e.widget == agent.settingsButton.control) {
				if (agent.settingsButton.contains(e.x, e.y)) {
					agent.openSettings();
				}
			}
			break;
		case SWT.MouseMove:
			if (e.widget == agent.titleBar && this.dragOrigin != null) {
				// map turns the shell-relative point into display coordinates, and subtracting the
				// press offset keeps the grabbed spot under the pointer. Example: pressed at 20,5
				// and moved to display 520,305, the shell goes to 500,300.
				Point p = agent.display.map(agent.shell, null, e.x, e.y);
				agent.shell.setLocation(p.x - this.dragOrigin.x, p.y - this.dragOrigin.y);
			}
			break;
		case SWT.MouseEnter:
			// Entering a button or tab shows its hover look; the matching MouseExit branch
			// restores the normal look.
			if (e.widget == agent.closeButton.control) {
				agent.closeButton.showHover();
			} else if (e.widget == agent.minimizeButton.control) {
				agent.minimizeButton.showHover();
			} else if (e.widget == agent.maximizeButton.control) {
				agent.maximizeButton.showHover();
			} else if (e.widget == agent.settingsButton.control) {
				agent.settingsButton.showHover();
			} else if (agent.firstTab.control == e.widget) {
				agent.firstTab.showHover();
			} else if (agent.secondTab.control == e.widget) {
				agent.secondTab.showHover();
			} else if (agent.thirdTab.control == e.widget) {
				agent.thirdTab.showHover();
			} else if (agent.fourthTab.control == e.widget) {
				agent.fourthTab.showHover();
			} else if (agent.fifthTab.control == e.widget) {
				agent.fifthTab.showHover();
			} else if (agent.sixthTab.control == e.widget) {
				agent.sixthTab.showHover();
			} else if (agent.seventhTab.control == e.widget) {
				agent.seventhTab.showHover();
			}
			break;
		case SWT.MouseExit:
			if (e.widget == agent.closeButton.control) {
				agent.closeButton.showNormal();
			} else if (e.widget == agent.minimizeButton.control) {
				agent.minimizeButton.showNormal();
			} else if (e.widget == agent.maximizeButton.control) {
				agent.maximizeButton.showNormal();
			} else if (e.widget == agent.settingsButton.control) {
				agent.settingsButton.showNormal();
			} else if (agent.firstTab.control == e.widget) {
				agent.firstTab.showNormal();
			} else if (agent.secondTab.control == e.widget) {
				agent.secondTab.showNormal();
			} else if (agent.thirdTab.control == e.widget) {
				agent.thirdTab.showNormal();
			} else if (agent.fourthTab.control == e.widget) {
				agent.fourthTab.showNormal();
			} else if (agent.fifthTab.control == e.widget) {
				agent.fifthTab.showNormal();
			} else if (agent.sixthTab.control == e.widget) {
				agent.sixthTab.showNormal();
			} else if (agent.seventhTab.control == e.widget) {
				agent.seventhTab.showNormal();
			}
		// MouseExit falls through into default, which only breaks.
		default:
			break;
		}
	}
}
