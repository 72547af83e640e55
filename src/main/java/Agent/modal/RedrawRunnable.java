package Agent.modal;

final class RedrawRunnable implements Runnable {
	private ModuleItem item;

	RedrawRunnable(ModuleItem item) {
		this.item = item;
	}

	public final void run() {
		for (int i = 0; i < this.item.owner.items.size(); i++) {
			((ModuleItem) this.item.owner.items.get(i)).selected = false;
			((ModuleItem) this.item.owner.items.get(i)).redraw();
			this.item.selected = true;
			this.item.redraw();
		}
	}
}
