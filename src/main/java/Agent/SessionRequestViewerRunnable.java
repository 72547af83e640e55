/*
 * Runs the accept flow for a viewer request. The message comes from S_MSG_SESSIONREQUEST_VIEWER
 * with "RemoteCall" and requesterName. Acceptance sends confirmRoundShare(1), sets the channel's
 * room id and calls startSession, while refusal sends confirmRoundShare(0). The slot state returns
 * to 0 unless an exception occurs.
 */
package Agent;

import Agent.service.ViewerSession;
import Agent.modal.SessionNotifyDlg;

final class SessionRequestViewerRunnable implements Runnable {
    private AgentMain owner;
    private int slot;

    SessionRequestViewerRunnable(AgentMain owner, int i) {
        this.owner = owner;
        this.slot = i;
    }

    public final void run() {
        try {
            String s = String.format(owner.resources.getString("S_MSG_SESSIONREQUEST_VIEWER"), new Object[]{"RemoteCall", owner.requesterName});
            if(new SessionNotifyDlg(owner.shell, s, slot, 1).close()) {
                ViewerSession.getInstance().getDispatcher().confirmRoundShare(1);
                // sessionActive stays false while startSession runs and becomes true only after
                // startSession returns.
                owner.sessionActive = false;
                ViewerSession.getInstance().getCommChannel().roomId = owner.roomId;
                owner.startSession();
                owner.sessionActive = true;
            } else {
                ViewerSession.getInstance().getDispatcher().confirmRoundShare(0);
            }
            owner.slotStates[slot] = 0;
            return;
        } catch(Exception exception) {
            return;
        }
    }
}
