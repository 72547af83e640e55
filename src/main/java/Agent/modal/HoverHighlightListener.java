/*
 * Highlights a menu row while the pointer is over it and restores the owning dialog's colors when
 * the pointer leaves. It reads display and both colors from the ActionMenuDialog, so it relies on
 * open having set them.
 */
package Agent.modal;

import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.CLabel;
import org.eclipse.swt.events.MouseEvent;
import org.eclipse.swt.events.MouseTrackListener;
import org.eclipse.swt.widgets.Label;

final class HoverHighlightListener implements MouseTrackListener {

	private ActionMenuDialog owner = null;
	private CLabel label = null;
	private Label imageLabel = null;

	public HoverHighlightListener(ActionMenuDialog dialog, CLabel label, Label imgLabel) {
		this.owner = dialog;
		this.label = label;
		this.imageLabel = imgLabel;
	}

	public final void mouseEnter(MouseEvent e) {
		// Inverts the row: the background turns gray and the text takes the dialog's background
		// color, white, while the icon gets the same gray background.
		this.label.setBackground(owner.display.getSystemColor(SWT.COLOR_GRAY));
		this.label.setForeground(owner.backgroundColor);
		this.imageLabel.setBackground(owner.display.getSystemColor(SWT.COLOR_GRAY));
	}

	public final void mouseExit(MouseEvent e) {
		// Restores the white background and the accent text color that addMenuItem set originally.
		this.label.setBackground(owner.backgroundColor);
		this.label.setForeground(owner.foregroundColor);
		this.imageLabel.setBackground(owner.backgroundColor);
	}

	public final void mouseHover(MouseEvent e) {

	}
}
