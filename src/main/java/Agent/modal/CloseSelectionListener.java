package Agent.modal;

import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;

final class CloseSelectionListener implements SelectionListener {
	private CounselHistoryDlg dialog;

	CloseSelectionListener(CounselHistoryDlg dialog) {
		this.dialog = dialog;
	}

	public final void widgetDefaultSelected(SelectionEvent e) {
	}

	public final void widgetSelected(SelectionEvent e) {
		dialog.historyShell.dispose();
	}
}
