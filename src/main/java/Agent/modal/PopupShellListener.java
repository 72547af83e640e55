package Agent.modal;

import org.eclipse.swt.events.ShellEvent;
import org.eclipse.swt.events.ShellListener;

final class PopupShellListener implements ShellListener {

	private ActionMenuDialog owner = null;
	
	PopupShellListener(ActionMenuDialog dialog){
		this.owner = dialog;
	}
	
	public final void shellIconified(ShellEvent e) {
		
	}

	public final void shellDeiconified(ShellEvent e) {
		
	}

	/**
	 * Only the popup shell is closed here.
	 */
	public final void shellDeactivated(ShellEvent e) {
		this.owner.popupShell.close();	
	}

	public final void shellClosed(ShellEvent e) {
		
	}

	public final void shellActivated(ShellEvent e) {
		
	}

}
