/*
 * Message dialog shown with the error icon, no title image and the first button as default,
 * opening at a fixed 430 by 150 pixels instead of a size computed from its content.
 */
package Agent;

import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.widgets.Shell;

final class InfoDialog extends MessageDialog {

	private AgentCore agent;

	InfoDialog(AgentCore tw, Shell shell, String dialogTitle, Image image,
			String dialogMessage, int dialogImageType, String[] dialogButtonLabels,
			int defaultIndex) {
		super(shell, dialogTitle, null, dialogMessage,
				MessageDialog.ERROR, dialogButtonLabels, 0);
	}

	protected final Point getInitialSize() {
		return new Point(430, 150);
	}
}
