/*
 * Drives the start-date picker button: pressing the mouse shows the button pressed, and releasing
 * it restores the button, opens a calendar dialog and copies the chosen value into startDateText.
 */
package Agent;

import Agent.modal.CalendarDialog;

import org.eclipse.swt.events.MouseEvent;
import org.eclipse.swt.events.MouseListener;

final class FileBrowseListener implements MouseListener {
    private AgentMain owner;

    FileBrowseListener(AgentMain owner) {    
        this.owner = owner;
    }

    public final void mouseUp(MouseEvent mouseevent) {
        owner.startPickButton.setNormal();
        // showDialog blocks until the dialog closes; a null result leaves the existing text
        // unchanged.
        String str = (new CalendarDialog(owner.shell, 0)).showDialog();
        if(str != null)
            owner.startDateText.setText(str);
    }

    public final void mouseDown(MouseEvent mouseevent) {
        // Only the visual pressed state is set here; the dialog opens on mouseUp.
        owner.startPickButton.press(false);
    }

    public final void mouseDoubleClick(MouseEvent mouseevent) {}  
}
