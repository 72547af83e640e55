/*
 * Mouse listener for the reservation end-date picker. mouseDown presses reservationEndPickButton.
 * mouseUp restores it, opens a CalendarDialog with second argument 1, and writes any non-null
 * result to reservationEndDateText. Double clicks do nothing.
 */
package Agent;

import Agent.modal.CalendarDialog;

import org.eclipse.swt.events.MouseEvent;
import org.eclipse.swt.events.MouseListener;

final class FourthFileBrowseListener implements MouseListener {
    private AgentMain owner;

    FourthFileBrowseListener(AgentMain owner) {
        this.owner = owner;
    }

    public final void mouseUp(MouseEvent mouseevent) {
        owner.reservationEndPickButton.setNormal();
        String str = (new CalendarDialog(owner.shell, 1)).showDialog();
        if(str != null)
            owner.reservationEndDateText.setText(str);
    }

    public final void mouseDown(MouseEvent mouseevent) {
        owner.reservationEndPickButton.press(false);
    }

    public final void mouseDoubleClick(MouseEvent mouseevent) {
    }
}
