/*
 * Shows the detail of the selected historyTable row in a CounselHistoryDlg. The detail is fetched
 * through the session dispatcher, and a non-success code is reported with its message. Otherwise
 * the detail is passed along with a number parsed from the row's item 1. owner.clickReady gates
 * this listener as in the other table listeners: one event arms it and the next is handled.
 */
package Agent;

import Agent.Comm.CommConstants;
import Agent.modal.CounselHistoryDlg;
import Agent.service.ViewerSession;

import java.util.List;

import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Listener;

final class ItemActivateListener implements Listener {
    private AgentMain owner;

    ItemActivateListener(AgentMain owner) {
        this.owner = owner;
    }

    public final void handleEvent(Event event) {
        if(!owner.clickReady) {
            owner.clickReady = true;
            return;
        }
        System.out.println("getEvent");
        int index = owner.historyTable.getSelectionIndex();
        if(index >= 0) {
            List list = ViewerSession.getInstance().getDispatcher().fetchHistoryDetail(((StringArrayHolder)owner.historyRows.get(index)).getItem(0));
            if(!list.get(0).equals(CommConstants.SUCCESS_CODE)) {
                MessageDialog.openInformation(owner.shell, "", "errCode : " + list.get(0) + "\n" + list.get(1));
            } else {
                // The number defaults to 2 when item 1 is null, empty or not numeric. For example,
                // "3" gives 3 and "" gives 2, while "x" throws a NumberFormatException whose stack
                // trace is printed, leaving 2.
                int compare = 2;
                try {
                    String compareStr = ((StringArrayHolder)owner.historyRows.get(index)).getItem(1);
                    if(compareStr!=null && !compareStr.equals(""))
                        compare = Integer.parseInt(compareStr);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                new CounselHistoryDlg(owner.shell).showDetail(list,compare);
            }
        }
        owner.clickReady = false;
    }
}
