/*
 * Polls the owner's smart-notify queue once a second while it is non-empty, and whenever
 * findFreeSlot reports a free slot it clears pendingNotify and schedules processSmartNotify on the
 * display thread via asyncExec.
 */
package Agent;

final class SmartNotifyRunnable implements Runnable {
    final AgentMain owner;

    SmartNotifyRunnable(AgentMain agentmain) {
        this.owner = agentmain;
    }

    public final void run() {
        // The queue's monitor is held for the whole polling loop, not just per check.
        synchronized(this.owner.smartNotifyQueue) {
            try {
                // The loop ends only when the queue size reaches zero; this method never removes
                // entries itself.
                while(this.owner.smartNotifyQueue.size() != 0) {
                    if(this.owner.findFreeSlot() != -1) {
                        this.owner.pendingNotify = null;
                        this.owner.display.asyncExec(new SmartNotifyCaller(this));
                    }
                    System.out.println("wait SmartNotifyCaller Thread : " + this.owner.smartNotifyQueue.size());
                    Thread.sleep(1000L);
                }
            } catch(Exception exception1) {
                exception1.printStackTrace();
            }
        }
    }
}
