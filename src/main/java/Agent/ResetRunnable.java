/*
 * Sends command 6 through the owner, then refreshes the owner's display.
 */
package Agent;

final class ResetRunnable implements Runnable {
    private AgentMain owner;

    ResetRunnable(AgentMain owner) {
        this.owner = owner;
    }

    public final void run() {
        owner.sendCommand(6);
        // Refresh runs after the command so the view reflects its effect.
        owner.refresh();
    }
}
