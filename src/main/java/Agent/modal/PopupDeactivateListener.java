package Agent.modal;

import org.eclipse.swt.events.ShellEvent;
import org.eclipse.swt.events.ShellListener;

final class PopupDeactivateListener implements ShellListener {
	private PopupWindow owner;

	PopupDeactivateListener(PopupWindow paramPopupWindow) {
		this.owner = paramPopupWindow;
	}

	public final void shellIconified(ShellEvent paramShellEvent) {
	}

	public final void shellDeiconified(ShellEvent paramShellEvent) {
	}

	public final void shellDeactivated(ShellEvent paramShellEvent) {
		this.owner.shell.close();
	}

	public final void shellClosed(ShellEvent paramShellEvent) {
	}

	public final void shellActivated(ShellEvent paramShellEvent) {
	}
}
