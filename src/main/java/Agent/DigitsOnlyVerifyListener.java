/*
 * Vetoes any edit whose inserted text holds a non-digit; an empty insertion, as from a deletion,
 * matches the pattern and is allowed.
 */
package Agent;

import org.eclipse.swt.events.VerifyEvent;
import org.eclipse.swt.events.VerifyListener;

final class DigitsOnlyVerifyListener implements VerifyListener {

	private AgentCore agent;

	DigitsOnlyVerifyListener(AgentCore tw) {
	
	}

	DigitsOnlyVerifyListener(AgentMain owner) {
	}

	public final void verifyText(VerifyEvent event) {
		event.doit = event.text.matches("[0-9]*");
	}
}
