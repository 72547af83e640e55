/*
 * Makes a TextInputDialog draggable and drives its caption close button. A mouse press records the
 * grab point, and moves reposition the shell while the button is held. A release ends the drag and
 * closes the shell when it lands on the caption bar's label inside its hit area.
 */
package Agent.modal;

import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Listener;

final class DialogEventHandler implements Listener {
	private TextInputDialog dialog;

	DialogEventHandler(TextInputDialog dialog) {
		this.dialog = dialog;
	}

	public final void handleEvent(Event event) {
		switch (event.type) {
		case SWT.MouseDown:
			this.dialog.mouseAnchor = new Point(event.x, event.y);

			if (event.widget == this.dialog.captionBar.label) {
				this.dialog.captionBar.press(false);
			}
			break;
		case SWT.MouseMove:
			if (this.dialog.mouseAnchor != null) {
				// Maps the pointer from shell to screen coordinates and subtracts the grab offset.
				// With anchor (50, 10) and the pointer at screen (400, 300), the shell moves to
				// (350, 290).
				Point localPoint = this.dialog.display.map(
						this.dialog.dialogShell, null, event.x, event.y);
				this.dialog.dialogShell.setLocation(localPoint.x
						- this.dialog.mouseAnchor.x, localPoint.y
						- this.dialog.mouseAnchor.y);
			}
			break;
		case SWT.MouseEnter:
			if (event.widget == this.dialog.captionBar.label) {
				this.dialog.captionBar.setHovered();
			}
			break;
		case SWT.MouseExit:
			if (event.widget == this.dialog.captionBar.label) {
				this.dialog.captionBar.setNormal();
			}
			break;
		case SWT.MouseUp:
			this.dialog.mouseAnchor = null;

			if ((event.widget == this.dialog.captionBar.label)
					&& (this.dialog.captionBar.hitTest(event.x, event.y))) {
				this.dialog.dialogShell.close();
			}
			break;
		case SWT.Resize:
			System.out.println("resize");
			break;
		}
	}
}
