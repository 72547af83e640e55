package Agent;

import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Listener;
import org.eclipse.swt.widgets.MenuItem;
import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.widgets.TableItem;
import org.json.simple.JSONObject;

/**
 * The settings menu, and the buttons and rows of the favourite and file box pages.
 */
final class PageActionListener implements Listener {
	private AgentMain owner;

	PageActionListener(AgentMain owner) {
		this.owner = owner;
	}

	public final void handleEvent(Event event) {
		if (event.widget instanceof MenuItem) {
			switch (((Integer) event.widget.getData()).intValue()) {
			case 0:
				AgentCore.setState(owner, 2);
				break;
			case 1:
				owner.changePassword("Change password");
				break;
			case 2:
				owner.logout();
				break;
			}
		} else if (event.widget == owner.addFavoriteButton) {
			owner.addFavorite();
		} else if (event.widget == owner.addShortMsgButton) {
			owner.addShortMessage();
		} else if (event.widget == owner.uploadButton) {
			owner.uploadFile();
		} else if (event.type == SWT.MouseUp) {
			TableItem item = ((Table) event.widget).getItem(new org.eclipse.swt.graphics.Point(event.x, event.y));
			if (item == null)
				return;
			// ActionMenuDialog opens 180 below the offset it is given: this puts it on the clicked row
			int y = owner.display.map((Table) event.widget, owner.shell, event.x, event.y).y - 180;
			if (event.widget == owner.favoriteTable)
				owner.editFavorite((JSONObject) item.getData(), y);
			else
				owner.deleteFile((JSONObject) item.getData(), y);
		}
	}
}
