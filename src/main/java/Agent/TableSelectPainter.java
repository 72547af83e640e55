/*
 * Paints the status icon in column 0 of historyTable and loads more history rows lazily. The icon
 * is chosen from item 1 of the matching historyRows holder: "0" to "3" map to statusIcon0 to
 * statusIcon3, and "4" maps to statusIcon0. It is drawn from the 16 by 16 image region at x 16.
 * Painting the last row requests the next page by incrementing historyPageNumber.
 */
package Agent;

import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Listener;
import org.eclipse.swt.widgets.TableItem;

final class TableSelectPainter implements Listener {
    private AgentMain owner;

    TableSelectPainter(AgentMain owner) {
        this.owner = owner;
    }

    public final void handleEvent(Event event) {
        if(event.index == 0) {
            TableItem tableitem = (TableItem) event.item;
            TableItem atableitem[] = owner.historyTable.getItems();
            int j = 0;
            for(int k = 0; k < atableitem.length; k++) {
                if(tableitem != atableitem[k]) {
                    continue;
                }
                j = k;
                break;
            }

            String s = ((StringArrayHolder)owner.historyRows.get(j)).getItem(1);
            System.out.println("select index = " + j + " compare = " + s);
            
            // Null or empty values are treated as "2", so such rows get statusIcon2.
            if(s==null || s.equals(""))
                s = "2";
            
            Image image;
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
            else {
                // Any other value returns here, so nothing is drawn and the paging check below is
                // skipped, even for the last row.
                image = owner.statusIcon2;
                return;
            }

            int columnWidth = owner.historyTable.getColumn(event.index).getWidth();
            int itemHeight = ((TableItem)event.item).getBounds().height;
            int imageHeight = image.getBounds().height;
            int offsetY = itemHeight / 2 - imageHeight / 2;

            int y = event.y;
            // Placement matches the request table's painter: x is columnWidth / 2 - 8, and y is
            // event.y plus half the row height minus half the image height.
            event.gc.drawImage(image, 16, 0, 16, 16, columnWidth / 2 - 8, y + offsetY, 16, 16);

            //스크롤바가 마지막일때 게시글 목록 업데이트
            if(j == (owner.historyTable.getItemCount() - 1))
                owner.refreshLogList(++owner.historyPageNumber);
        }
    }
}
