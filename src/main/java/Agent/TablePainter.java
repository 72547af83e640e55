/*
 * Draws a status icon centred in column 0 of requestTable. For the painted item it finds the row
 * index and reads item 8 of the matching requestRows holder. Values "0" to "3" select statusIcon0
 * to statusIcon3, "4" reuses statusIcon0, and any other value draws nothing.
 */
package Agent;

import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Listener;
import org.eclipse.swt.widgets.TableItem;

final class TablePainter implements Listener {
    private AgentMain owner;

    TablePainter(AgentMain owner) {
        this.owner = owner;
    }

    public final void handleEvent(Event event) {
        if(event.index == 0) {
            TableItem tableitem = (TableItem) event.item;
            TableItem atableitem[] = owner.requestTable.getItems();
            // j stays 0 if the item is not among the table's current items.
            int j = 0;
            for(int k = 0; k < atableitem.length; k++) {
                if(tableitem != atableitem[k]) {
                    continue;
                }
                j = k;
                break;
            }

            Image image;
            String s = ((StringArrayHolder)owner.requestRows.get(j)).getItem(8);
            
            if(s.equals("0"))
                image = owner.statusIcon0;
            else
            if(s.equals("1"))
                image = owner.statusIcon1;
            else
            if(s.equals("2"))
                image = owner.statusIcon2;
            else
            if(s.equals("3"))
                image = owner.statusIcon3;
            else
            if(s.equals("4")) 
                image = owner.statusIcon0;
            else 
                return;

            int columnWidth = owner.requestTable.getColumn(event.index).getWidth();
            int itemHeight = ((TableItem)event.item).getBounds().height;
            int imageHeight = image.getBounds().height;
            // For example, a 24-pixel row and a 16-pixel image give offsetY = 12 - 8 = 4. Because
            // of integer division, a 25-pixel row also gives 4.
            int offsetY = itemHeight / 2 - imageHeight / 2;

            int y = event.y;
            // Copies the 16 by 16 source area starting at x 16, y 0 and places it at columnWidth /
            // 2 - 8. For a 76-pixel column that is x 30, which centres it horizontally.
            event.gc.drawImage(image, 16, 0 , 16, 16, columnWidth / 2 - 8, y + offsetY, 16, 16);
        }
    }
}
