/*
 * Listener on reservationTable that loads the next page when an event for column 0 of the last row
 * arrives. It locates the event's item among the table's items; if that item is the last one, it
 * increments reservationPageNumber and refreshes the table with that page.
 */
package Agent;

import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Listener;
import org.eclipse.swt.widgets.TableItem;

final class CloseRunnable implements Listener {
    private AgentMain owner;

    CloseRunnable(AgentMain owner) {
        this.owner = owner;
    }

    public final void handleEvent(Event event) {
        if(event.index == 0) {
            TableItem tableitem = (TableItem) event.item;
            TableItem atableitem[] = owner.reservationTable.getItems();
            int j = 0;
            // Items are compared by reference, not by content, and j stays 0 when no item matches.
            for(int k = 0; k < atableitem.length; k++) {
                if(tableitem != atableitem[k]) {
                    continue;
                }
                j = k;
                break;
            }

            if(j == owner.reservationTable.getItemCount() - 1) {
                owner.reservationPageNumber++;
                owner.refreshRCSupportTable(owner.reservationPageNumber);
            }
        }
    }
}
