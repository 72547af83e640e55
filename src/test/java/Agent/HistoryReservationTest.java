package Agent;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.Calendar;
import java.util.LinkedHashMap;
import java.util.Map;

import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.CLabel;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Table;
import org.junit.Before;
import org.junit.Test;

import Agent.progress.AgentSupport;

/** The history page (5), the reservation page (6), their calendars and detail dialogs, through the real window. */
public class HistoryReservationTest extends AgentTestCase {

	@Before
	public void loggedIn() throws Exception {
		if (!agent.loggedIn)
			loginAs("agent1", "agent1pw");
	}

	/** Opens a date button's calendar, goes to May 2024 with "<<" and ">", and double-clicks the day. */
	static void pickDate(AgentSupport button, String day) throws Exception {
		click(button.label, 5, 5);
		Shell calendar = dialog("Sun");
		Calendar now = Calendar.getInstance();
		CLabel back = ui(() -> find(calendar, CLabel.class, "<<"));
		CLabel next = ui(() -> find(calendar, CLabel.class, ">"));
		for (int i = now.get(Calendar.YEAR); i >= 2024; i--)
			click(back, 1, 1);
		for (int i = now.get(Calendar.MONTH); i < 16; i++)
			click(next, 1, 1);
		CLabel cell = ui(() -> find(calendar, CLabel.class, day));
		later(() -> cell.notifyListeners(SWT.MouseDoubleClick, new Event()));
		waitFor(() -> calendar.isDisposed());
	}

	/** Two clicks on a row without moving the mouse: the tables' double click. */
	static void openRow(Table table, int index) {
		ui(() -> {
			table.setSelection(index);
			return null;
		});
		click(table, 5, 25 + 20 * index);
		click(table, 5, 25 + 20 * index);
	}

	static String cell(Table table, int row, int column) {
		return ui(() -> table.getItemCount() > row ? table.getItem(row).getText(column) : "");
	}

	// the history page, its date range typed in, then Search
	static void searchHistory(String from, String to) throws Exception {
		click(agent.fifthTab.label, 5, 5);
		ui(() -> {
			agent.startDateText.setText(from);
			agent.endDateText.setText(to);
			return null;
		});
		click(agent.searchButton.label, 5, 5);
	}

	@Test
	public void dateRangeFromTheCalendarListsTheMatchingHistory() throws Exception {
		click(agent.fifthTab.label, 5, 5);
		pickDate(agent.startPickButton, "13");
		pickDate(agent.endPickButton, "19");
		assertEquals("2024-5-13 2024-5-19", ui(() -> agent.startDateText.getText() + " " + agent.endDateText.getText()));
		click(agent.searchButton.label, 5, 5);
		waitFor(() -> "2024-05-14 10:20:00".equals(cell(agent.historyTable, 0, 1)));
		assertEquals(1, (int) ui(() -> agent.historyTable.getItemCount()));
	}

	@Test
	public void reachingTheLastHistoryRowLoadsTheNextPage() throws Exception {
		for (int i = 10; i < 22; i++) {
			Map<String, Object> row = new LinkedHashMap<>();
			row.put("agent", "agent1");
			row.put("sessionid", "30" + i);
			row.put("supporttype", "2");
			row.put("connectdt", "2024-06-" + i + " 09:00:00");
			row.put("supportterm", "00:01:00");
			server.history.add(row);
		}
		searchHistory("2024-6-1", "2024-6-30");
		waitFor(() -> ui(() -> agent.historyTable.getItemCount() == 12));
		assertEquals("2024-06-21 09:00:00", cell(agent.historyTable, 11, 1));
		assertTrue(server.calls().toString().contains("page=2"));
	}

	@Test
	public void pcAndChatRowsOpenTheirDetails() throws Exception {
		searchHistory("2024-5-1", "2024-5-31");
		waitFor(() -> ui(() -> agent.historyTable.getItemCount() == 2));
		openRow(agent.historyTable, 0);
		Shell pc = dialog("CLIENT-PC");
		assertTrue(ui(() -> shows(pc, "Support details") && shows(pc, "Windows 10") && shows(pc, "198.51.100.7")));
		close(pc);
		openRow(agent.historyTable, 1);
		Shell chat = dialog("Hello, my mail does not sync.");
		assertTrue(ui(() -> shows(chat, "Chat details") && shows(chat, "Let me check your settings.")));
		close(chat);
	}

	@Test
	public void completingAReservationChangesItsStatusOnTheServerAndInTheList() throws Exception {
		click(agent.sixthTab.label, 5, 5);
		pickDate(agent.reservationStartPickButton, "13");
		pickDate(agent.reservationEndPickButton, "31");
		click(agent.reservationLinkLabel, 5, 5);
		waitFor(() -> "Ito Ken".equals(cell(agent.reservationTable, 0, 1)));
		assertEquals("1", cell(agent.reservationTable, 0, 0));
		openRow(agent.reservationTable, 0);
		Shell reservation = dialog("Ito Ken booked support.");
		Image buffer = ui(() -> ((Composite) reservation.getChildren()[0]).getBackgroundImage());
		press(reservation, "Complete");
		waitFor(() -> "4".equals(cell(agent.reservationTable, 0, 0)));
		assertEquals("4", server.reservations.get(0).get("status"));
		assertTrue("the dialog's buffer image is disposed when it closes", buffer.isDisposed());
	}

	@Test
	public void emptyDateRangeGivesTheServersMessage() throws Exception {
		click(agent.fifthTab.label, 5, 5);
		ui(() -> {
			agent.startDateText.setText("");
			return null;
		});
		later(() -> {
			Event enter = new Event();
			enter.keyCode = SWT.CR;
			agent.endDateText.notifyListeners(SWT.KeyUp, enter);
		});
		close(dialog("error Code : 203\nfromDt and toDt must be dates"));
	}

	@Test
	public void unknownReservationIdGivesTheServersMessage() throws Exception {
		click(agent.sixthTab.label, 5, 5);
		ui(() -> {
			agent.reservationStartDateText.setText("2024-5-1");
			agent.reservationEndDateText.setText("2024-5-31");
			return null;
		});
		click(agent.reservationLinkLabel, 5, 5);
		waitFor(() -> ui(() -> agent.reservationTable.getItemCount() == 2));
		Map<String, Object> gone = server.reservations.remove(1);
		try {
			openRow(agent.reservationTable, 1);
			close(dialog("error Code : 202\nno reservation 502"));
		} finally {
			server.reservations.add(1, gone);
		}
	}
}
