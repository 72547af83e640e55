/*
 * Closes the owning ActionMenuDialog's popup shell as soon as the shell this listener is attached
 * to loses activation. The other shell events are ignored.
 */
package Agent.modal;

import org.eclipse.swt.events.ShellEvent;
import org.eclipse.swt.events.ShellListener;

final class PopupDeactivateListener implements ShellListener {
	private ActionMenuDialog owner;

	PopupDeactivateListener(ActionMenuDialog dialog) {
		this.owner = dialog;
	}

	public final void shellIconified(ShellEvent paramShellEvent) {
	}

	public final void shellDeiconified(ShellEvent paramShellEvent) {
	}

	public final void shellDeactivated(ShellEvent paramShellEvent) {
		this.owner.popupShell.close();
	}

	public final void shellClosed(ShellEvent paramShellEvent) {
	}

	public final void shellActivated(ShellEvent paramShellEvent) {
	}
}
