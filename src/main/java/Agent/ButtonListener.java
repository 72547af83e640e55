/*
 * Handles the search button. Mouse down calls press(false). Mouse up calls setNormal and then
 * reloads the log list from page 1 through owner.refreshLogList. Other event types are ignored.
 */
package Agent;

import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Listener;

final class ButtonListener implements Listener {
    private AgentMain owner;

    ButtonListener(AgentMain owner) {
        this.owner = owner;
    }

    public final void handleEvent(Event event) {
        switch(event.type) {
        case SWT.MouseDown:
            owner.searchButton.press(false);
            return;

        case SWT.MouseUp:
            owner.searchButton.setNormal();
            owner.refreshLogList(1);
            break;
        }
    }
}
