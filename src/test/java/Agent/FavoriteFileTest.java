package Agent;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicBoolean;

import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.CLabel;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.widgets.Text;
import org.junit.Before;
import org.junit.Test;

import Agent.service.ViewerSession;

/** Favourites, short messages (page 4) and the file box (page 8), through the real window. */
public class FavoriteFileTest extends AgentTestCase {

	@Before
	public void showFavorites() throws Exception {
		if (!agent.loggedIn)
			loginAs("agent1", "agent1pw");
		show(4);
	}

	static void show(final int page) {
		ui(new Callable<Object>() {
			public Object call() {
				AgentCore.setState(agent, page);
				return null;
			}
		});
	}

	/** Presses a page button (Add, Upload) without waiting. */
	static void push(final Button button) {
		later(new Runnable() {
			public void run() {
				button.notifyListeners(SWT.Selection, new Event());
			}
		});
	}

	/** Sets the open InputDialog's fields (null: left as shown), then presses Apply; returns the dialog. */
	static Shell apply(final String name, final String url) throws Exception {
		final Shell shell = dialog("Apply");
		ui(new Callable<Object>() {
			public Object call() {
				Control[] form = ((Composite) ((Composite) shell.getChildren()[0]).getChildren()[1]).getChildren();
				if (name != null)
					((Text) form[1]).setText(name);
				if (url != null)
					((Text) form[3]).setText(url);
				return null;
			}
		});
		press(shell, "Apply");
		return shell;
	}

	/** Clicks the last row of a table, then the item of the menu that opens on that row. */
	static void choose(final Table table, final String item) throws Exception {
		// a page just shown may not be laid out yet (its rows are off by the header): click after a paint
		final AtomicBoolean painted = new AtomicBoolean();
		ui(new Callable<Object>() {
			public Object call() {
				table.addListener(SWT.Paint, e -> painted.set(true));
				table.redraw();
				return null;
			}
		});
		waitFor(() -> painted.get());
		final int y = ui(new Callable<Integer>() {
			public Integer call() {
				return table.getItem(table.getItemCount() - 1).getBounds().y + 2;
			}
		});
		click(table, 20, y);
		final Shell menu = dialog(item);
		assertTrue(ui(new Callable<Boolean>() {
			public Boolean call() {
				return menu.getBounds().y == display.map(table, null, 20, y).y;
			}
		}));
		click(ui(new Callable<CLabel>() {
			public CLabel call() {
				return find(menu, CLabel.class, item);
			}
		}), 2, 2);
	}

	static String cells(final Table table) {
		return ui(new Callable<String>() {
			public String call() {
				StringBuilder sb = new StringBuilder();
				for (int i = 0; i < table.getItemCount(); i++)
					sb.append(table.getItem(i).getText(0)).append('|').append(table.getItem(i).getText(1)).append(';');
				return sb.toString();
			}
		});
	}

	static void waitForCells(final Table table, final String text, final boolean shown) throws Exception {
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return cells(table).contains(text) == shown;
			}
		});
	}

	static Map<String, Object> favorite(String name) {
		synchronized (server) {
			for (Map<String, Object> f : server.favorites)
				if (name.equals(f.get("name")))
					return f;
		}
		return null;
	}

	@Test
	public void addFavoriteSavesItAndListsIt() throws Exception {
		push(agent.addFavoriteButton);
		apply("Wiki", "http://wiki.local");
		waitForCells(agent.favoriteTable, "Wiki|http://wiki.local;", true);
		assertEquals("http://wiki.local", favorite("Wiki").get("url"));
	}

	@Test
	public void modifyFavoriteFromItsRowMenu() throws Exception {
		push(agent.addFavoriteButton);
		apply("Old", "http://old.local/?a=1,2");
		waitForCells(agent.favoriteTable, "Old|", true);
		choose(agent.favoriteTable, "Modify");
		// only the name is changed: the URL is kept as the dialog shows it
		apply("New", null);
		waitForCells(agent.favoriteTable, "New|http://old.local/?a=1,2;", true);
		assertEquals("http://old.local/?a=1,2", favorite("New").get("url"));
	}

	@Test
	public void deleteFavoriteFromItsRowMenu() throws Exception {
		push(agent.addFavoriteButton);
		apply("Gone", "http://gone.local");
		waitForCells(agent.favoriteTable, "Gone|", true);
		choose(agent.favoriteTable, "Delete");
		waitForCells(agent.favoriteTable, "Gone|", false);
		assertEquals(null, favorite("Gone"));
	}

	@Test
	public void addShortMessageSavesItUnderTheNextHotkey() throws Exception {
		// hotkeys 1 and 3 are listed: the next is 4, and 3 keeps its message
		Map<String, Object> third = new java.util.LinkedHashMap<String, Object>();
		third.put("agent", "agent1");
		third.put("shortCutNumber", "3");
		third.put("message", "Back in five minutes.");
		synchronized (server) {
			server.shortMessages.add(third);
		}
		show(4);
		push(agent.addShortMsgButton);
		apply(null, "Thank you for waiting.");
		waitForCells(agent.shortMsgTable, "4|Thank you for waiting.;", true);
		synchronized (server) {
			assertEquals("Thank you for waiting.", server.shortMessages.get(2).get("message"));
			assertEquals("Back in five minutes.", third.get("message"));
		}
	}

	@Test
	public void uploadedFileIsListedAndDeletedFromItsRowMenu() throws Exception {
		File file = File.createTempFile("報告書", ".txt");
		file.deleteOnExit();
		Files.write(file.toPath(), "hello".getBytes());
		// the FileDialog cannot be driven under Xvfb: the upload goes through the dispatcher call uploadFile makes
		String answer = ViewerSession.getInstance().getDispatcher().uploadFile(file.getPath());
		assertTrue(answer, answer.contains("<RETCODE>100</RETCODE>"));
		show(8);
		waitForCells(agent.fileTable, file.getName() + "|5;", true);
		choose(agent.fileTable, "Delete");
		waitForCells(agent.fileTable, file.getName(), false);
	}

	@Test
	public void serverErrorCodeIsShown() throws Exception {
		push(agent.addFavoriteButton);
		apply("Stale", "http://stale.local");
		waitForCells(agent.favoriteTable, "Stale|", true);
		synchronized (server) {
			server.favorites.remove(favorite("Stale"));
		}
		choose(agent.favoriteTable, "Delete");
		close(dialog("error Code : 202"));
	}

	@Test
	public void emptyUrlCannotBeApplied() throws Exception {
		int before = server.calls().size();
		push(agent.addFavoriteButton);
		final Shell shell = apply("NoUrl", "");
		Thread.sleep(300);
		assertTrue(ui(new Callable<Boolean>() {
			public Boolean call() {
				return !shell.isDisposed();
			}
		}));
		// Apply is off while the URL is empty, and on again once it is typed
		assertTrue(ui(new Callable<Boolean>() {
			public Boolean call() {
				boolean off = !find(shell, Button.class, "Apply").isEnabled();
				Control[] form = ((Composite) ((Composite) shell.getChildren()[0]).getChildren()[1]).getChildren();
				((Text) form[3]).setText("http://nourl.local");
				return off && find(shell, Button.class, "Apply").isEnabled();
			}
		}));
		// the dialog's own close button (X)
		click(ui(new Callable<Control>() {
			public Control call() {
				return ((Composite) shell.getChildren()[0]).getChildren()[0];
			}
		}), 5, 5);
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return ui(new Callable<Boolean>() {
					public Boolean call() {
						return shell.isDisposed();
					}
				});
			}
		});
		Thread.sleep(300);
		assertEquals(before, server.calls().size());
	}
}
