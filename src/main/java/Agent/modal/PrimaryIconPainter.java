/*
 * On every repaint, draws the 16-by-16 region at x 16 of the owner's modifyImage, scaled to 18 by
 * 18 at offset (3, 3).
 */
package Agent.modal;

import org.eclipse.swt.events.PaintEvent;
import org.eclipse.swt.events.PaintListener;
import org.eclipse.swt.graphics.GC;

final class PrimaryIconPainter implements PaintListener {
	private ActionMenuDialog owner;

	PrimaryIconPainter(ActionMenuDialog dialog) {
		this.owner = dialog;
	}

	public final void paintControl(PaintEvent paramPaintEvent) {
		GC localGC = paramPaintEvent.gc;
		localGC.drawImage(this.owner.modifyImage, 16, 0, 16, 16, 3, 3, 18, 18);
	}
}
