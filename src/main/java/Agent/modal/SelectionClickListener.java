package Agent.modal;

import org.eclipse.swt.events.MouseEvent;
import org.eclipse.swt.events.MouseListener;

final class SelectionClickListener  implements MouseListener  {
	
	private ActionMenuDialog owner = null;
	private int index;
	
	SelectionClickListener(ActionMenuDialog dialog, int i){
		owner = dialog;
		this.index = i;
	}

	/**
	 * Acts on release only, because press and double-click are no-ops.
	 */
	public final void mouseUp(MouseEvent e) {
		this.owner.result = index;
		this.owner.popupShell.close();
	}

	public final void mouseDown(MouseEvent e) {
		
	}

	public final void mouseDoubleClick(MouseEvent e) {
		
	}

}
