package Agent.modal;

import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.CLabel;
import org.eclipse.swt.events.MouseEvent;
import org.eclipse.swt.events.MouseTrackListener;

/**
 * This class implements the hover highlight for the labels of the popup window.
 */
final class HoverHighlightListener2 implements MouseTrackListener {
	private CLabel titleLabel = null;
	private CLabel closeLabel = null;
	
	// Main popup window.
	private ActionMenuDialog owner = null;
	
	/**
	 * Constructor.
	 * @param container Popup window.
	 * @param titleLabel Title label.
	 * @param closeLabel Close label.
	 */
	public HoverHighlightListener2(ActionMenuDialog container, CLabel titleLabel, CLabel closeLabel) {
		owner = container;
		this.titleLabel = titleLabel;
		this.closeLabel = closeLabel;
	}
	
	@Override
	public void mouseEnter(MouseEvent e) {
		titleLabel.setBackground(owner.display.getSystemColor(SWT.COLOR_GRAY));
		titleLabel.setForeground(owner.backgroundColor);
		closeLabel.setBackground(owner.display.getSystemColor(SWT.COLOR_GRAY));
	}

	@Override
	public void mouseExit(MouseEvent e) {
		titleLabel.setBackground(owner.backgroundColor);
		titleLabel.setForeground(owner.foregroundColor);
		closeLabel.setBackground (owner.backgroundColor);
	}

	@Override
	public void mouseHover(MouseEvent e) {
		// No implementation.
	}	
}
