/*
 * On each event, repaints the dialog and places its shell 40 pixels right of and 60 below the
 * parent shell's corner.
 */
package Agent.modal;

import org.eclipse.swt.graphics.Rectangle;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Listener;

final class DialogPositioner implements Listener {
	private UserInfoDialog dialog;

	DialogPositioner(UserInfoDialog dialog) {
		this.dialog = dialog;
	}

	public final void handleEvent(Event e) {
		dialog.paint();
		Rectangle rect = dialog.parentShell.getBounds();
		dialog.dialogShell.setLocation(rect.x + 40, rect.y + 60);
	}
}
