/*
 * Advances a session entry's icon one step on each run, so repeated runs make it flash. A waiting
 * icon becomes its plain chat or view icon, and a plain icon becomes the combined icon. The
 * combined icon goes back to chat when the session type is 'C' and to view otherwise. An icon that
 * matches none of these stays unchanged.
 */
package Agent.modal;

final class ToggleImageRunnable implements Runnable {
	private SessionEntry item;

	ToggleImageRunnable(SessionEntry item) {
		this.item = item;
	}

	public final void run() {
		if (this.item.iconLabel.getImage().equals(this.item.owner.chatWaitIcon))
			this.item.iconLabel.setImage(this.item.owner.chatIcon);
		else if (this.item.iconLabel.getImage().equals(this.item.owner.chatIcon))
			this.item.iconLabel.setImage(this.item.owner.chatViewIcon);
		else if (this.item.iconLabel.getImage().equals(this.item.owner.viewWaitIcon)) {
			this.item.iconLabel.setImage(this.item.owner.viewIcon);
		} else if (this.item.iconLabel.getImage().equals(this.item.owner.viewIcon)) {
			this.item.iconLabel.setImage(this.item.owner.chatViewIcon);
		} else if (this.item.iconLabel.getImage().equals(this.item.owner.chatViewIcon)) {
			// Logs the session type that picks which plain icon follows the combined one.
			System.out.println("moduleType : " + this.item.sessionType);
			if (this.item.sessionType == 'C') {
				this.item.iconLabel.setImage(this.item.owner.chatIcon);
				// Returns early so the view icon below is not set over the chat icon.
				return;
			}
			this.item.iconLabel.setImage(this.item.owner.viewIcon);
		}
	}
}
