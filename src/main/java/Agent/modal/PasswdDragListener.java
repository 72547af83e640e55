/*
 * Moves the password dialog when the user drags it and gives its header button press, hover and
 * close-on-release feedback. Pressing stores the pointer offset in the dialog's position field,
 * and moving uses that offset to place the shell. Releasing clears it and ends the drag.
 */
package Agent.modal;

import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Listener;

final class PasswdDragListener implements Listener {
	private PasswdConfirmDlg dialog;

	PasswdDragListener(PasswdConfirmDlg dialog) {
		this.dialog = dialog;
	}

	public final void handleEvent(Event event) {
		switch (event.type) {
		case SWT.Resize:
			// Resize is only logged to the console; the shell layout is not changed here.
			System.out.println("resize");
			break;
		case SWT.MouseMove:
			if (this.dialog.position != null) {
				// Maps the shell-relative point to display coordinates and subtracts the stored
				// press offset: press (8,4), point (50,20), shell at (300,200) gives (342,216).
				Point p = this.dialog.display.map(this.dialog.dialogShell, null,
						event.x, event.y);
				this.dialog.dialogShell.setLocation(p.x
						- this.dialog.position.x, p.y - this.dialog.position.y);
			}
			break;
		case SWT.MouseUp:
			this.dialog.position = null;
			// Both checks must pass, so a release after sliding off the button leaves the dialog
			// open.
			if ((event.widget == this.dialog.headerView.button)
					&& (this.dialog.headerView.contains(event.x, event.y))) {
				this.dialog.dialogShell.close();
			}
			break;
		case SWT.MouseDown:
			this.dialog.position = new Point(event.x, event.y);
			if (event.widget == this.dialog.headerView.button) {
				this.dialog.headerView.setRaised(false);
			}
			break;
		case SWT.MouseEnter:
			if (event.widget == this.dialog.headerView.button) {
				this.dialog.headerView.showHover();
			}
			break;
		case SWT.MouseExit:
			if (event.widget == this.dialog.headerView.button)
				this.dialog.headerView.showNormal();
			break;
		}
	}
}
