/*
 * Mouse listener for the reservation start-date picker. mouseDown presses
 * reservationStartPickButton. mouseUp restores it, opens a CalendarDialog with second argument 0,
 * and writes any non-null result to reservationStartDateText. Double clicks do nothing.
 */
package Agent;

import Agent.modal.CalendarDialog;

import org.eclipse.swt.events.MouseEvent;
import org.eclipse.swt.events.MouseListener;

final class CancelListener implements MouseListener {
    private AgentMain owner;

    CancelListener(AgentMain owner) {
        this.owner = owner;
    }

    public final void mouseUp(MouseEvent mouseevent) {
        owner.reservationStartPickButton.setNormal();
        String str = (new CalendarDialog(owner.shell, 0)).showDialog();
        if(str != null)
            owner.reservationStartDateText.setText(str);
    }

    public final void mouseDown(MouseEvent mouseevent) {
        owner.reservationStartPickButton.press(false);
    }

    public final void mouseDoubleClick(MouseEvent mouseevent) {
    }
}
