package Agent.modal;

import org.eclipse.swt.events.MouseEvent;
import org.eclipse.swt.events.MouseListener;

/**
 * The class handles the item closing action.
 */
final class ItemCloseListener implements MouseListener {
	
	// Container.
	private ActionMenuDialog owner = null;
	
	// Item index.
	private int index = 0;
	
	/**
	 * Constructor.
	 * @param container Popup window.
	 * @param index Item index.
	 */
	ItemCloseListener(ActionMenuDialog container, int index) {
		owner = container;
		this.index = index;
	}
	
	@Override
	public void mouseDoubleClick(MouseEvent e) {}

	@Override
	public void mouseDown(MouseEvent e) {
		// No operation.
	}

	/**
	 * This function handles the mouse up event.
	 * @param e Mouse event.
	 */
	public void mouseUp(MouseEvent e) {
		owner.result = this.index;
		owner.popupShell.close();
	}
}
