package app.core;

import java.util.Locale;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

/**
 * The agent's message strings, read from the resource bundle named by {@link #forBundle(String)}
 * (default "agent", i.e. agent[_locale].properties on the class path).
 */
public class ResourceManager {

	private static String baseName = "agent";
	private static ResourceManager instance = null;

	private ResourceBundle bundle = null;

	private ResourceManager(String name) {
		try {
			bundle = ResourceBundle.getBundle(name, Locale.getDefault());
		} catch (MissingResourceException e) {
			System.out.println("ResourceManager: no bundle " + name);
		}
	}

	/**
	 * Sets the bundle base name used by the next {@link #getInstance()}.
	 */
	public static synchronized void forBundle(String name) {
		baseName = name;
		instance = null;
	}

	public static synchronized ResourceManager getInstance() {
		if (instance == null) {
			instance = new ResourceManager(baseName);
		}
		return instance;
	}

	/**
	 * Returns the text for the key, or the key itself when the bundle lacks it.
	 */
	public String getString(String key) {
		if (bundle == null || !bundle.containsKey(key)) {
			return key;
		}
		return bundle.getString(key);
	}

	public String get(String key) {
		return getString(key);
	}

	/**
	 * True when the loaded bundle is a Japanese one.
	 */
	public boolean isJapanese() {
		return bundle != null && Locale.JAPANESE.getLanguage().equals(bundle.getLocale().getLanguage());
	}
}
