/*
 * Keeps the request window attached below the main shell: when an event fires, the header is
 * repainted and the request shell is moved relative to the main shell's bounds.
 */
package Agent.modal;

import org.eclipse.swt.graphics.Rectangle;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Listener;

final class SupportRelocateListener implements Listener {
	private SupportRequestDlg dialog;

	SupportRelocateListener(SupportRequestDlg dialog) {
		this.dialog = dialog;
	}

	public final void handleEvent(Event event) {
		this.dialog.paintHeader();
		Rectangle shellBounds = this.dialog.shell.getBounds();

		// Example: main shell at (100,200) places the request shell at (97,290).
		this.dialog.requestShell.setLocation(shellBounds.x - 3,
				shellBounds.y + 87 + 3);
	}
}
