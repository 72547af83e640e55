package Agent.modal;

import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;

final class HistoryExitListener implements SelectionListener {
	private CounselHistoryDlg dialog;

	HistoryExitListener(CounselHistoryDlg dialog) {
		this.dialog = dialog;
	}

	public final void widgetDefaultSelected(SelectionEvent e) {
	}

	public final void widgetSelected(SelectionEvent e) {
		dialog.historyShell.dispose();
	}
}
