package Agent.modal;

import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Listener;

final class ConfirmInputListener implements Listener {
	
	private InputDialog dialog;
	
	
	ConfirmInputListener(InputDialog dialog) {
		this.dialog = dialog;
	}
	public final void handleEvent(Event e){
		if (!this.dialog.firstField.getText().equals("") && !this.dialog.secondField.getText().equals("")) {
			this.dialog.result = (this.dialog.firstField.getText() + "," + this.dialog.secondField.getText());
			this.dialog.shell.dispose();
		}
	}

}
