package Agent;

import static org.junit.Assert.assertTrue;

import java.io.File;
import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicReference;

import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Shell;
import org.junit.AfterClass;
import org.junit.BeforeClass;

import stub.StubServer;

/**
 * Runs the real main window on its own UI thread against the stand-in server, and drives it from the test
 * thread. Each test class runs in its own JVM (one window, one ViewerSession).
 */
public abstract class AgentTestCase {

	static StubServer server;
	static AgentMain agent;
	static Display display;

	@BeforeClass
	public static void startAgent() throws Exception {
		start(new AgentMain());
	}

	/** Starts the server and the given window; a test class may shadow startAgent() to give a subclass. */
	static void start(AgentMain main) throws Exception {
		server = new StubServer(0, 0, new File("stubs/data/seed.json"));
		server.start();
		agent = main;
		Thread ui = new Thread(new Runnable() {
			public void run() {
				agent.start(new String[0]);
			}
		});
		ui.setDaemon(true);
		ui.start();
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return agent.display != null && agent.state == 1;
			}
		});
		display = agent.display;
	}

	@AfterClass
	public static void stopServer() {
		server.stop();
	}

	/** Runs on the UI thread and waits for it; must not open a modal dialog. */
	static <T> T ui(final Callable<T> action) {
		final AtomicReference<T> result = new AtomicReference<T>();
		final AtomicReference<Exception> error = new AtomicReference<Exception>();
		display.syncExec(new Runnable() {
			public void run() {
				try {
					result.set(action.call());
				} catch (Exception e) {
					error.set(e);
				}
			}
		});
		if (error.get() != null)
			throw new RuntimeException(error.get());
		return result.get();
	}

	/** Runs on the UI thread without waiting: for actions that open a modal dialog. */
	static void later(Runnable action) {
		display.asyncExec(action);
	}

	static void waitFor(Callable<Boolean> condition) throws Exception {
		long end = System.currentTimeMillis() + 15000;
		while (!condition.call()) {
			assertTrue("timed out", System.currentTimeMillis() < end);
			Thread.sleep(50);
		}
	}

	/** Waits for a shell other than the main window that shows the given text somewhere. */
	static Shell dialog(final String text) throws Exception {
		final AtomicReference<Shell> found = new AtomicReference<Shell>();
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return ui(new Callable<Boolean>() {
					public Boolean call() {
						Shell[] shells = display.getShells();
						for (int i = 0; i < shells.length; i++) {
							if (shells[i] != agent.shell && shells[i].isVisible() && shows(shells[i], text))
								found.set(shells[i]);
						}
						return found.get() != null;
					}
				});
			}
		});
		return found.get();
	}

	static boolean shows(Control control, String text) {
		if (control instanceof Shell && ((Shell) control).getText().contains(text))
			return true;
		if (text(control).contains(text))
			return true;
		if (control instanceof Composite) {
			Control[] children = ((Composite) control).getChildren();
			for (int i = 0; i < children.length; i++) {
				if (shows(children[i], text))
					return true;
			}
		}
		return false;
	}

	static String text(Control control) {
		try {
			Object value = control.getClass().getMethod("getText").invoke(control);
			return value == null ? "" : value.toString();
		} catch (Exception e) {
			return "";
		}
	}

	/** The first control of the given type under parent whose text contains text. */
	static <T extends Control> T find(Composite parent, Class<T> type, String text) {
		Control[] children = parent.getChildren();
		for (int i = 0; i < children.length; i++) {
			if (type.isInstance(children[i]) && text(children[i]).contains(text))
				return type.cast(children[i]);
			if (children[i] instanceof Composite) {
				T inner = find((Composite) children[i], type, text);
				if (inner != null)
					return inner;
			}
		}
		return null;
	}

	/** Closes a dialog shell (its loop ends). */
	static void close(final Shell shell) {
		ui(new Callable<Object>() {
			public Object call() {
				shell.close();
				return null;
			}
		});
	}

	/** Presses the push button with this text in the shell, without waiting (it may open another dialog). */
	static void press(final Shell shell, final String text) {
		later(new Runnable() {
			public void run() {
				find(shell, Button.class, text).notifyListeners(SWT.Selection, new Event());
			}
		});
	}

	/** A mouse click (down, up) at x, y of a control, without waiting. */
	static void click(final Control control, final int x, final int y) {
		later(new Runnable() {
			public void run() {
				Event event = new Event();
				event.x = x;
				event.y = y;
				event.button = 1;
				control.notifyListeners(SWT.MouseDown, event);
				event = new Event();
				event.x = x;
				event.y = y;
				event.button = 1;
				control.notifyListeners(SWT.MouseUp, event);
			}
		});
	}

	static void login(final String id, final String password) throws Exception {
		ui(new Callable<Object>() {
			public Object call() {
				agent.serverText.setText("localhost:" + server.getWebPort());
				agent.idText.setText(id);
				agent.passwdText.setText(password);
				return null;
			}
		});
		later(new Runnable() {
			public void run() {
				agent.submitButton.notifyListeners(SWT.Selection, new Event());
			}
		});
	}

	static void loginAs(String id, String password) throws Exception {
		login(id, password);
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return agent.loggedIn && agent.state == 7;
			}
		});
	}

	static void logoutIfNeeded() throws Exception {
		if (!agent.loggedIn)
			return;
		ui(new Callable<Object>() {
			public Object call() {
				agent.logout();
				return null;
			}
		});
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return !agent.loggedIn && agent.state == 1;
			}
		});
	}
}
