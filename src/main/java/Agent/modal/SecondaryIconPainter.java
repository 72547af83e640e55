package Agent.modal;

import org.eclipse.swt.events.PaintEvent;
import org.eclipse.swt.events.PaintListener;
import org.eclipse.swt.graphics.GC;

final class SecondaryIconPainter implements PaintListener {
	private PopupWindow owner;

	SecondaryIconPainter(PopupWindow paramPopupWindow) {
		this.owner = paramPopupWindow;
	}

	public final void paintControl(PaintEvent paramPaintEvent) {
		GC localGC = paramPaintEvent.gc;
		localGC.drawImage(this.owner.secondaryIcon, 16, 0, 16, 16, 3, 3, 18, 18);
	}
}
