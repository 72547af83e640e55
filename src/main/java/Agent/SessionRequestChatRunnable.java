/*
 * Asks the user to accept a chat request for a slot. On acceptance it confirms through the
 * dispatcher, copies owner.roomId into the comm channel, creates the agent, assigns a fresh
 * SessionId token, starts the viewer chat and waits on the chat share. A refusal sends
 * confirmRoundShare(0), and afterwards the slot state is reset to 0.
 */
package Agent;

import Agent.Comm.SessionId;
import Agent.service.ViewerSession;
import Agent.modal.SessionNotifyDlg;

final class SessionRequestChatRunnable implements Runnable {
    private AgentMain owner;  
    private int slot;

    SessionRequestChatRunnable(AgentMain agentmain, int i) {
        this.owner = agentmain;
        this.slot = i;
    }

    public final void run() {
        try {
            String s = String.format(owner.resources.getString("S_MSG_SESSIONREQUEST_CHAT"), new Object[]{"RemoteCall", owner.requesterName});
            System.out.println("call" + s + "," + owner.callInfo);
            if(new SessionNotifyDlg(owner.shell, s, slot, 1).close()) {
                ViewerSession.getInstance().getDispatcher().confirmChatShare(1);
                // sessionActive is false while the channel's room id changes and becomes true
                // again before the agent is created.
                owner.sessionActive = false;
                ViewerSession.getInstance().getCommChannel().roomId = owner.roomId;
                System.out.println("m_roomID : " + owner.roomId);
                owner.sessionActive = true;
                AgentMain.createAgent(true);
                ViewerSession.getInstance().getCommChannel().sessionToken = (new SessionId()).toString();
                owner.startViewerChat(false);
                // Pauses the running thread for 2000 ms between starting the chat and calling
                // waitChatShare.
                Thread.sleep(2000L);
                ViewerSession.getInstance().getDispatcher().waitChatShare(owner.roomId);
            } else {
                ViewerSession.getInstance().getDispatcher().confirmRoundShare(0);
            }
            // An exception skips this reset because the catch returns silently, so the slot keeps
            // its previous state.
            owner.slotStates[slot] = 0;
            return;
        } catch(Exception exception) {
            return;
        }
    }
}
