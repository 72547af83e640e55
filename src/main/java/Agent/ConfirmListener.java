/*
 * Opens the detail of the selected reservation row on mouse up. The detail is fetched through the
 * session dispatcher and shown in a ReservationDialog when its first entry is the success code.
 * Depending on the dialog result, it either starts a session or changes the reservation status and
 * reloads page 1. Error replies are shown as message boxes.
 */
package Agent;

import Agent.Comm.CommConstants;
import Agent.modal.ReservationDialog;
import Agent.service.ViewerSession;

import java.util.List;

import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Listener;

final class ConfirmListener implements Listener {
    private AgentMain owner;

    ConfirmListener(AgentMain owner) {
        this.owner = owner;
    }

    public final void handleEvent(Event event) {
        if(event.type != SWT.MouseUp) {
            return;
        }
        // owner.clickReady is shared with other table listeners. When it is false, this event only
        // arms it and does nothing else; it is cleared again at the end, so handled events
        // alternate with arming events.
        if(!owner.clickReady) {
            owner.clickReady = true;
            return;
        }
        
        List list;        
        
        int index = owner.reservationTable.getSelectionIndex();
        if(index >= 0) {
            // The key sent is item 0 of the reservationRows holder at the selection index, so
            // reservationRows must stay in the same order as the table rows.
            list = ViewerSession.getInstance().getDispatcher().fetchReservationDetail(((StringArrayHolder)owner.reservationRows.get(index)).getItem(0));
            if(list != null && list.get(0).equals(CommConstants.SUCCESS_CODE)) {
                int pos = (new ReservationDialog(owner.shell)).showDialog(list);
                if(pos == 0)
                    owner.startSession();
                else
                if(pos == 1) {
                    List list2;
                    // Replies carry a code at index 0 and a message at index 1. Any code other
                    // than SUCCESS_CODE is shown to the user, and the table is reloaded from page
                    // 1 in both cases.
                    if(!(list2 = ViewerSession.getInstance().getDispatcher().changeReservationStatus((String)list.get(1))).get(0).equals(CommConstants.SUCCESS_CODE))
                        MessageDialog.openInformation(owner.shell, "", "error Code : " + list2.get(0) + "\n" + list2.get(1));
                    owner.refreshRCSupportTable(1);
                }
            } else if(list != null) {
                MessageDialog.openInformation(owner.shell, "", "error Code : " + list.get(0) + "\n" + list.get(1));
            }
        }
        owner.clickReady = false;
    }
}
