/*
 * Shows an incoming-call notice and connects when the notice is accepted. The message is built
 * from callerName and the IDS_SUPPORT_REQUEST resource, then shown in a SessionNotifyDlg for the
 * given slot with 0 as its last argument. When close returns true, connectTo is called with
 * viewerId.
 */
package Agent;

import Agent.modal.SessionNotifyDlg;

final class SessionCallRunnable implements Runnable {
    private AgentMain owner;        
    private int slot;
    private String viewerId;
    private String callerName;

    SessionCallRunnable(AgentMain owner, String callername, int i, String viewerId) {
        this.owner = owner;
        this.callerName = callername;
        this.slot = i;
        this.viewerId = viewerId;
    }

    public final void run() {
        try {
            // callerName is prepended to the resource pattern before formatting, and the pattern
            // then receives "RemoteCall" and callerName as arguments.
            String str = String.format(callerName + owner.resources.getString("IDS_SUPPORT_REQUEST"), new Object[]{
                "RemoteCall", callerName
            });
            System.out.println("call" + str + "," + owner.callInfo + "SlotNum = " + slot);
            if(new SessionNotifyDlg(owner.shell, str, slot, 0).close())
                owner.connectTo(viewerId, false);
            return;
        } catch(Exception exception) {
            exception.printStackTrace();
            return;
        }
    }
}
