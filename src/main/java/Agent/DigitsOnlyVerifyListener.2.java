package Agent;

import org.eclipse.swt.events.VerifyEvent;
import org.eclipse.swt.events.VerifyListener;

final class DigitsOnlyVerifyListener implements VerifyListener {
    private AgentMain owner;  

    DigitsOnlyVerifyListener(AgentMain owner) {        
    }

    public final void verifyText(VerifyEvent verifyevent) {
        verifyevent.doit = verifyevent.text.matches("[0-9]*");
    }
}
