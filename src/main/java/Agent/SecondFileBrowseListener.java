/*
 * Drives the end-date picker button: press shows it pressed, release restores it, opens a calendar
 * dialog with mode 1 and copies the result into endDateText.
 */
package Agent;

import Agent.modal.CalendarDialog;

import org.eclipse.swt.events.MouseEvent;
import org.eclipse.swt.events.MouseListener;

final class SecondFileBrowseListener implements MouseListener {
    private AgentMain owner;

    SecondFileBrowseListener(AgentMain owner) {
        this.owner = owner;
    }

    public final void mouseUp(MouseEvent mouseevent) {
        owner.endPickButton.setNormal();
        // showDialog blocks until the dialog closes; a null result keeps the current end date
        // text.
        String str = (new CalendarDialog(owner.shell, 1)).showDialog();
        if(str != null)
            owner.endDateText.setText(str);
    }

    public final void mouseDown(MouseEvent mouseevent) {
        // Only the pressed look is applied here; the dialog opens on mouseUp.
        owner.endPickButton.press(false);
    }

    public final void mouseDoubleClick(MouseEvent mouseevent) {}
}
