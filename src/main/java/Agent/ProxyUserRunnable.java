/*
 * Stores the proxy user id the owner uses, taking it from the auto-proxy value or the user text
 * field, then updates the proxy tab.
 */
package Agent;

final class ProxyUserRunnable implements Runnable {
    private AgentMain owner;

    ProxyUserRunnable(AgentMain owner) {
        this.owner = owner;
    }

    public final void run() {
        try {
            // With the proxy disabled the user id is left as it was, but the tab is still updated.
            if(!owner.proxyEnabled.getSelection()) {
                owner.setProxyTab(true);
                return;
            }
            if(owner.useAutoProxy.getSelection()) {
                owner.proxyUserId = owner.autoProxyUserId;
                System.out.println("auto proxy userid : " + owner.proxyUserId);
            } else {
                owner.proxyUserId = owner.proxyUserText.getText();
            }
            owner.setProxyTab(true);
            return;
        } catch(Exception exception1) {
            return;
        }
    }
}
