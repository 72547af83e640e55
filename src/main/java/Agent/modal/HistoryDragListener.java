/*
 * Lets the user drag the history dialog around by pressing anywhere it listens and moving the
 * mouse, and makes its close button react to press, release, hover and exit. Pressing stores the
 * pointer offset in the dialog's shared position field, and moving reads that offset. Releasing
 * clears the offset, so moving without a press does nothing.
 */
package Agent.modal;

import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Listener;

final class HistoryDragListener implements Listener {
	private CounselHistoryDlg dialog;

	HistoryDragListener ( final CounselHistoryDlg dialog ) {
		this.dialog = dialog ;
	}
	
	public final void handleEvent ( Event e ) {
		switch ( e.type ) {
			case SWT.MouseDown : {
				// The press point is kept so that later moves shift the shell while this point
				// stays under the pointer.
				dialog.position = new Point ( e.x, e.y ) ;
				if ( e.widget == dialog.closeButtonView.button )
					dialog.closeButtonView.setRaised ( false ) ;
				break ;
			}
			case SWT.MouseUp : {
				dialog.position = null ;
				if ( e.widget == dialog.closeButtonView.button ) {
					// Closes only if the release falls inside the button, so the user can press,
					// slide off and release to cancel.
					if ( dialog.closeButtonView.contains ( e.x, e.y ) ) {
						dialog.historyShell.close () ;
						return ;
					}
				}
				break ;
			}				
			case SWT.MouseMove : {
				if ( dialog.position != null ) {
					// Example: press at (10,5), then a move reported at (30,15) with the shell at
					// (200,100) maps to (230,115), so the shell moves to (220,110).
					Point p = dialog.display.map ( dialog.historyShell, null, e.x, e.y ) ;
					dialog.historyShell.setLocation ( p.x - dialog.position.x, p.y - dialog.position.y ) ;
				}
				break ;
			}
			case SWT.MouseEnter : {
				if ( e.widget == dialog.closeButtonView.button )
					dialog.closeButtonView.showHover () ;
				break ;
			}
			case SWT.MouseExit : {
				if ( e.widget == dialog.closeButtonView.button )
					dialog.closeButtonView.showNormal () ;
				break ;
			}								
		}
	}
}
