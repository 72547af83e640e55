package Agent.modal;

import org.eclipse.swt.events.PaintEvent;
import org.eclipse.swt.events.PaintListener;
import org.eclipse.swt.graphics.GC;

/**
 * The class handles border painting against the popup window.
 */
final class BorderPainter implements PaintListener {

	private ActionMenuDialog owner = null;
	
	/**
	 * Constructor.
	 * @param container Popup window.
	 */
	BorderPainter(ActionMenuDialog container) {
		owner = container;
	}
	
	/**
	 * This function paints the created border.
	 * @param e Paint event.
	 */
	@Override
	public void paintControl(PaintEvent e) {
		// Get control.
		GC gc = e.gc;
		
		// Draw.
		gc.drawImage(owner.borderImage, 16, 0, 16, 16, 3, 3, 18, 18);
	}
};
