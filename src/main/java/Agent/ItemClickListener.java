/*
 * Connects to the viewer of the selected requestTable row on mouse up. Item 0 of the matching
 * requestRows holder is used as the id passed to connectTo, with false as the second argument.
 */
package Agent;

import org.eclipse.swt.events.MouseEvent;
import org.eclipse.swt.events.MouseListener;

final class ItemClickListener implements MouseListener {
    private AgentMain owner;

    ItemClickListener(AgentMain owner) {
        this.owner = owner;
    }

    public final void mouseUp(MouseEvent mouseevent) {
        // A mouse up while clickReady is false only sets it to true. This listener never clears
        // it, so every later mouse up with a selection connects until another listener resets the
        // flag.
        if(owner.clickReady) {
            int index = owner.requestTable.getSelectionIndex();
            if(index >= 0) {
                String viewerId = ((StringArrayHolder)owner.requestRows.get(owner.requestTable.getSelectionIndex())).getItem(0);
                owner.connectTo(viewerId, false);
            }
        } else {
            owner.clickReady = true;
        }
    }

    public final void mouseDown(MouseEvent mouseevent) {}

    public final void mouseDoubleClick(MouseEvent mouseevent) {}
}
