package Agent.modal;

final class ToggleImageRunnable implements Runnable {
	private ModuleItem item;

	ToggleImageRunnable(ModuleItem item) {
		this.item = item;
	}

	public final void run() {
		if (this.item.iconLabel.getImage().equals(this.item.owner.initialImage))
			this.item.iconLabel.setImage(this.item.owner.activeImage);
		else if (this.item.iconLabel.getImage().equals(this.item.owner.activeImage))
			this.item.iconLabel.setImage(this.item.owner.inactiveImage);
		else if (this.item.iconLabel.getImage().equals(this.item.owner.alternateInitialImage)) {
			this.item.iconLabel.setImage(this.item.owner.alternateActiveImage);
		} else if (this.item.iconLabel.getImage().equals(this.item.owner.alternateActiveImage)) {
			this.item.iconLabel.setImage(this.item.owner.inactiveImage);
		} else if (this.item.iconLabel.getImage().equals(this.item.owner.inactiveImage)) {
			System.out.println("moduleType : " + this.item.session.getInfo().getModuleType());
			if (this.item.session.getInfo().getModuleType() == 'C') {
				this.item.iconLabel.setImage(this.item.owner.activeImage);
				return;
			}
			this.item.iconLabel.setImage(this.item.owner.alternateActiveImage);
		}
	}
}
