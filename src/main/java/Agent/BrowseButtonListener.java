/*
 * Drives the start-date picker button. Mouse down calls press(false) on startPickButton. Mouse up
 * calls setNormal, opens a CalendarDialog with 0 as its second argument, and copies any non-null
 * chosen date string into startDateText.
 */
package Agent;

import Agent.modal.CalendarDialog;

import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Listener;

final class BrowseButtonListener implements Listener {
    private AgentMain owner;

    BrowseButtonListener(AgentMain owner) {
        this.owner = owner;
    }

    public final void handleEvent(Event event) {
        switch(event.type) {
        case SWT.MouseDown:
            owner.startPickButton.press(false);
            return;

        case SWT.MouseUp:
            owner.startPickButton.setNormal();
            String str = (new CalendarDialog(owner.shell, 0)).showDialog();
            if(str != null)
                owner.startDateText.setText(str);
            return;
        }
    }
}
