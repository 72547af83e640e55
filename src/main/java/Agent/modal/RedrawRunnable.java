/*
 * Marks one session entry as the only selected one and repaints each entry so the highlight moves
 * to it.
 */
package Agent.modal;

final class RedrawRunnable implements Runnable {
	private SessionEntry item;

	RedrawRunnable(SessionEntry item) {
		this.item = item;
	}

	public final void run() {
		for (int i = 0; i < this.item.owner.sessionEntries.size(); i++) {
			((SessionEntry) this.item.owner.sessionEntries.get(i)).selected = false;
			((SessionEntry) this.item.owner.sessionEntries.get(i)).redraw();
			// Setting the flag after each reset keeps the item selected even when the loop clears
			// it as a member of the list.
			this.item.selected = true;
			this.item.redraw();
		}
	}
}
