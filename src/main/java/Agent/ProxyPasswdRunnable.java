/*
 * Stores the proxy password the owner uses, taking it from the auto-proxy value or the password
 * text field, then updates the proxy tab.
 */
package Agent;

final class ProxyPasswdRunnable implements Runnable {
    private AgentMain owner;

    ProxyPasswdRunnable(AgentMain owner) {
        this.owner = owner;
    }

    public final void run() {
        try {
            // With the proxy disabled the password is left as it was, but the tab is still
            // updated.
            if(!owner.proxyEnabled.getSelection()) {
                owner.setProxyTab(true);
                return;
            }
            if(owner.useAutoProxy.getSelection()) {
                owner.proxyPasswd = owner.autoProxyPasswd;
                // The password itself is masked in the log.
                System.out.println("auto proxy passwd : ****");
            } else {
                owner.proxyPasswd = owner.proxyPasswdText.getText();
            }
            owner.setProxyTab(true);
            return;
        } catch(Exception exception1) {
            return;
        }
    }
}
