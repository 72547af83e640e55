/*
 * Drives the end-date picker button. Mouse down calls press(false) on endPickButton. Mouse up
 * calls setNormal, opens a CalendarDialog with 1 as its second argument, and copies any non-null
 * chosen date string into endDateText.
 */
package Agent;

import Agent.modal.CalendarDialog;

import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Listener;

final class SecondBrowseButtonListener implements Listener {
    private AgentMain owner;

    SecondBrowseButtonListener(AgentMain owner) {
        this.owner = owner;
    }

    public final void handleEvent(Event event) {
        switch(event.type) {
        case SWT.MouseDown:
            owner.endPickButton.press(false);
            return;

        case SWT.MouseUp:
            owner.endPickButton.setNormal();
            String str = (new CalendarDialog(owner.shell, 1)).showDialog();
            if(str != null)
                owner.endDateText.setText(str);
            return;
        }
    }
}
