package Agent.modal;

import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Listener;

final class DialogEventHandler implements Listener {
	private TextInputDialog dialog;

	DialogEventHandler(TextInputDialog dialogTb) {
		this.dialog = dialogTb;
	}

	public final void handleEvent(Event event) {
		switch (event.type) {
		case 3:
			this.dialog.mouseAnchor = new Point(event.x, event.y);

			if (event.widget == this.dialog.captionBar.label) {
				this.dialog.captionBar.press(false);
			}
			break;
		case 5:
			if (this.dialog.mouseAnchor != null) {
				Point localPoint = this.dialog.display.map(
						this.dialog.dialogShell, null, event.x, event.y);
				this.dialog.dialogShell.setLocation(localPoint.x
						- this.dialog.mouseAnchor.x, localPoint.y
						- this.dialog.mouseAnchor.y);
			}
			break;
		case 6:
			if (event.widget == this.dialog.captionBar.label) {
				this.dialog.captionBar.setHovered();
			}
			break;
		case 7:
			if (event.widget == this.dialog.captionBar.label) {
				this.dialog.captionBar.setNormal();
			}
			break;
		case 4:
			this.dialog.mouseAnchor = null;

			if ((event.widget == this.dialog.captionBar.label)
					&& (this.dialog.captionBar.hitTest(event.x, event.y))) {
				this.dialog.dialogShell.close();
			}
			break;
		case 11:
			System.out.println("resize");
			break;
		}
	}
}
