package Agent.progress;

import java.io.File;
import java.io.IOException;
import java.net.URL;
import java.util.jar.Attributes;
import java.util.jar.JarFile;
import java.util.jar.Manifest;

import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Color;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.graphics.ImageData;
import org.eclipse.swt.graphics.Rectangle;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Listener;

/**
 * Label that paints an image with normal, hover, selected and disabled states, plus static helpers
 * that build launch command lines for the bundled Java programs and read jar manifest versions.
 */
public class AgentSupport {
	
	private static final String ROOT_DIR = "/examplecorp";
	private static String LIB_DIR = ROOT_DIR + "/lib64";
	private static String CONF_DIR = ROOT_DIR + "/conf";
	private static String RES_DIR = ROOT_DIR + "/res";
	private static String TMP_DIR = ROOT_DIR + "/tmp";
	private static String DOWNLOAD_TMP_DIR = ROOT_DIR + "/.download.tmp";
	private static String MODAL_ARG_FILE = ROOT_DIR + "/tmp/modal_arg.txt";
	private static String MODAL_IMAGE_FILE = ROOT_DIR + "/tmp/modal_img.jdata";
	private static final String RERUN_FLAG_FILE = ROOT_DIR + "/tmp/.rerun";
	private static String VERSION_FILE_NAME = "versioninfo.txt";
	private static String INFO_CONF_FILE = ROOT_DIR + "/conf/info.conf";
	private static String VERSIONINFO_PATH = ROOT_DIR + "/conf/versioninfo.txt";
	private static String JAVA_MAC_DIR = "/java_mac64";
	private static String REMOTECALL_APP_DIR = "/Applications/ExampleCorp/RemoteCall";
	private static String REMOTECALL_RESOURCES_DIR = "/Applications/ExampleCorp/RemoteCall/RemoteCall.app/Contents/Resources";
	private static String SUPPORT_HOST = "www.helpdesk.example";
	
	Image image = null;
	/**
	 * State codes used here are 0 normal, 1 hover, 2 selected or pressed and 3 disabled.
	 */
	public int state = 0;
	private static final int NORMAL_STATE = 0;
    int imageWidth = 0;
    private boolean selected = false;
    private boolean enabled = true;
    public Label label;
    public Label control, button;
    
    /**
     * control and button are the same label as label, so callers using any of the three names
     * reach one widget.
     */
    public AgentSupport(Composite parent, Image image, int image_w) {
        this.label = new Label(parent, SWT.NO_BACKGROUND);
        this.control = this.button = this.label;
        this.image = image;
        this.imageWidth = image_w;
        this.label.addPaintListener(new ImagePainter(this));
    }
    
    private void attachPainter() {
        this.label.addPaintListener(new ImagePainter(this));
    }
    
    public final void addListener(final int eventType, final Listener handler) {
        this.label.addListener(eventType, handler);
    }
    
    public final void setVisible(final boolean state) {
        this.label.setVisible(state);
    }
    
    public final void setBounds(final int x, final int y, final int w, final int h) {
    	this.label.setBounds(x, y, w, h);
    }
    
    /**
     * Ignored while disabled, so state 3 is kept. Once selected, setHovered and setNormal leave
     * state 2 alone until this is called with false.
     */
    public void setSelected(final boolean flag) {
         if (!this.enabled) return;
                
        this.selected = flag;
        if (this.selected) {
            state = 2;
        }
        else {
            state = NORMAL_STATE;
        }
        this.label.redraw();
    }
    
    /**
     * shiftKeyDown is not read. This sets state 2 without marking the item selected, so a later
     * setNormal or setHovered replaces it.
     */
    public final void press(boolean shiftKeyDown) {
         if (!this.enabled) return;
           
        state = 2;
        this.label.redraw();
    }
    
    /**
     * mx and my are relative to the label, and adding the label's origin converts them to the
     * parent coordinates that getBounds uses. For example, bounds (100, 20, 40, 40) and point (5,
     * 5) give (105, 25), which is inside. Unlike the setters, this runs even when disabled or
     * selected and overwrites that state.
     */
    public final boolean hitTest(int mx, int my) {
        
        boolean isInside = false;
        final Rectangle bounds = this.label.getBounds();
        if (bounds.contains(mx + bounds.x, my + bounds.y)) {
            state = 1;
            isInside = true;
        }
        else {
            state = NORMAL_STATE;
        }
        this.label.redraw();
        return isInside;
    }
    
    public final void setHovered() {
        if (!this.enabled) return;
        
        if (!this.selected) {
            state = 1;
            this.label.redraw();
        }
    }
    
    public final void setNormal() {
        if (!this.enabled) return;
             
        if (!this.selected) {
            state = NORMAL_STATE;
            this.label.redraw();
        }
    }
    
    /**
     * No redraw happens here, so the new state shows only at the next paint.
     */
    public void setEnabled(final boolean flag) {
        this.enabled = flag;
        if (!this.enabled) {
            state = 3;
        }
        else {
            state = NORMAL_STATE;
        }
    }
    
    private void setLabelText(String text) {
        this.label.setForeground(Display.getCurrent().getSystemColor(SWT.COLOR_WHITE));
        this.label.setText(text);
    }
    
    public boolean isEnabled() {
        return this.enabled;
    }
    
    /**
     * Alternative names that forward to press, hitTest, setHovered and setNormal.
     */
    public final void showDown(boolean b) { press(b); }
    public final void showPressed(boolean b) { press(b); }
    public final void setRaised(boolean b) { press(b); }
    public final boolean contains(int mx, int my) { return hitTest(mx, my); }
    public final void showHover() { setHovered(); }
    public final void showNormal() { setNormal(); }

    public final void setBackground(Color color){
    	this.label.setBackground(color);
    }

	/**
	 * imageWidth follows the new image's pixel width.
	 */
	private void setImage(Image image) {
        this.image = image;
        ImageData icon_data = this.image.getImageData();
        imageWidth = icon_data.width;
        this.label.redraw();
	}
	
	/**
	 * Leaves label null, so instance methods other than isEnabled throw NullPointerException on an
	 * object built this way.
	 */
	public AgentSupport() {
		super();
	}
	
	
	public static String getJavaCommand()
	{
		return System.getProperty("java.home") + "/bin/java";
	}
	
	/**
	 * Every entry ends with a colon, including the last. For example, {"a.jar", "b.jar"} gives
	 * LIB_DIR/a.jar:LIB_DIR/b.jar:. Names are appended as given, without quoting.
	 */
	public static String buildClasspath(String[] libs)
	{
		StringBuffer buffer = new StringBuffer();
		
		for(String lib : libs)
		{
			buffer.append(LIB_DIR);
			buffer.append("/");
			buffer.append(lib);
			buffer.append(":");
		}
				
		return buffer.toString();
	}

	public static String buildLaunchCommand(String[] jars, String dockOptions, String className)
	{
		return buildJavaCommand(jars, dockOptions, className, null);
	}
	
	/**
	 * Builds one space-separated command string in this order: java binary, fixed system
	 * properties, classpath, native library path, dockOptions, class name, args. Null dockOptions
	 * or args are skipped. An empty string still adds spaces.
	 */
	public static String buildJavaCommand(String[] jars, String dockOptions, String className, String args)
	{
		String cmd = getJavaCommand();
		// The native library path is written out here rather than taken from LIB_DIR, so the two
		// must be changed together.
		cmd += " -Djsse.enableSNIExtension=false -cp " + buildClasspath(jars) + " -Djava.library.path=/examplecorp/lib64";
		
		if(dockOptions != null)
		{
			cmd += " " + dockOptions + " ";
		}
		
		cmd += " " + className;
		
		if(args != null)
		{
			cmd += " " + args;
		}
		
		return cmd;
	}
	
	/**
	 * The icon path and title are not quoted, so neither may contain spaces once the command is
	 * split on whitespace.
	 */
	private static String buildDockOptions(String iconName, String dockTitle)
	{
		return String.format("-Xdock:icon=%s/%s -Xdock:name=%s", RES_DIR, iconName, dockTitle);
	}
	
	private static String getAutoUpCommand()
	{
		final String[] jars = {
				"runShellAutoUp.jar"
		};
		final String className = "RunShellAutoUp";
		final String dockOptions = "";
		return buildJavaCommand(jars, dockOptions, className, null);
	}
	
	public static String getRemoteCallCommand()
	{
		final String[] jars = {
				"startup.jar",
				"commons-logging-1.2.jar",
				"commons-codec-1.9.jar",
				"httpclient-4.5.3.jar",
				"httpcore-4.4.6.jar",
				"httpmime-4.5.3.jar"
		};
		final String dockOptions = buildDockOptions("autoup.icns", "RemoteCall-AutoUp");
		final String className = "RemoteCall";
		
		return buildJavaCommand(jars, dockOptions, className, null);
	}
	
	/**
	 * params is appended after the class name exactly as given.
	 */
	private static String getAgentCommand(final String params)
	{
		String cmd = null;
		final String[] jars = {
				"agent.jar",
				"agent_res.jar",
				"core_commands.jar",
				"equinox_common.jar",
				"jface_3_3_1.jar",
				"httpmime-4.5.3.jar",
				"eawt.jar",
				"commons-logging-1.2.jar",
				"swt_mac.jar",
				"json-simple-1.1.1.jar",
				"macutil.jar",
				"httpclient-4.5.3.jar",
				"httpcore-4.4.6.jar",
				"commons-codec-1.9.jar"
		};
		final String className = "Launcher";
		// SWT on macOS needs its display to run on the process's first thread, hence
		// -XstartOnFirstThread for every SWT program launched here.
		final String dockOptions = buildDockOptions("agent.icns", "RemoteCall_Agent") + " -XstartOnFirstThread";
		cmd = buildJavaCommand(jars, dockOptions, className, null);
		
		cmd += " " + params;
		
		return cmd;
	}
	
	public static String getViewerCommand(final String params)
	{
		final String[] jars = {
				"viewer.jar",
				"viewer_res.jar",
				"jst.jar",
				"commons-codec-1.9.jar",
				"commons-logging-1.2.jar",
				"httpclient-4.5.3.jar",
				"httpcore-4.4.6.jar",
				"httpmime-4.5.3.jar",
				"json-simple-1.1.1.jar",
				"rc45jni.jar"
		};
		final String className = "JavaViewerx";
		final String dockOptions = "-Xms128m" + " -Xmx512m" + " " + buildDockOptions("RemoteCallViewer.icns", "RemoteCallViewer");
		return buildJavaCommand(jars, dockOptions, className, params);
	}
	
	/**
	 * The pid becomes the only program argument.
	 */
	private static String getLauncherCommand(int pid)
	{
		final String[] jars = {
				"swt_mac.jar"
		};
		
		final String dockOptions = "-XstartOnFirstThread";
		
		final String className = "Launcher";
		final String params = String.valueOf(pid);
		
		return buildJavaCommand(jars, dockOptions, className, params);
	}

	private static String getModalCommand(String uri)
	{
		final String[] jars = {
				"modalswt.jar",
				"modalswt_res.jar",
				"swt_mac.jar",
				"json-simple-1.1.1.jar",
				"jface_3_3_1.jar",
				"equinox_common.jar",
				"core_commands.jar",
				"commons-codec-1.9.jar"
		};
		final String className = "Launcher";
		final String dockOptions = "-XstartOnFirstThread";
		return buildJavaCommand(jars, dockOptions, className, uri);
	}

	public static String getChatCommand(final String params)
	{
		final String[] jars = {
				"chat.jar",
				"chat_res.jar",
				"swt_mac.jar",
				"json-simple-1.1.1.jar",
				"jface_3_3_1.jar",
				"jst.jar",
				"equinox_common.jar",
				"core_commands.jar",
				"commons-logging-1.2.jar",
				"commons-codec-1.9.jar",
				"httpclient-4.5.3.jar",
				"httpcore-4.4.6.jar",
				"httpmime-4.5.3.jar"
		};
		final String className = "Launcher";
		final String dockOptions = "-XstartOnFirstThread " + buildDockOptions("RemoteCallViewer.icns", "RemoteCallChat");
		return buildJavaCommand(jars, dockOptions, className, params);
	}
	
	private static String getRSPlayerOpenCommand()
	{
		return "open /Applications/ExampleCorp/RemoteCall/RSPlayer.app";
	}
	
	private static String getRSPlayerCommand()
	{
		final String[] jars = {
				"rsplayer.jar",
		};
		
		final String dockOptions = "-Xms128m" + " -Xmx512m" + " " + buildDockOptions("RSPlayer.icns", "RSPlayer");
		
		final String className = "RSPlayer";
		
		return buildJavaCommand(jars, dockOptions, className, "");
	}
	
	public static String getRemoteCallOpenCommand()
	{
		return "open /Applications/ExampleCorp/RemoteCall/RemoteCall.app";
	}
	
	/**
	 * Get module containing directory path.
	 * @param[in] moduleName name to find
	 * @return Directory path if found otherwise return null
	 */
	public static String getModulePath(String moduleName)
	{
		String result = null;

		// The exact version file name is checked before the suffix rules. Any name that matches
		// none of them returns null after a console message.
		if( moduleName.equals(VERSION_FILE_NAME) )
		{
			result = CONF_DIR;
		} else if ( moduleName.endsWith(".jnilib") )
		{
			result = LIB_DIR;
		} else if ( moduleName.endsWith(".dylib") )
		{
			result = LIB_DIR;
		} else if ( moduleName.endsWith(".jar") )
		{
			result = LIB_DIR;
		} else if ( moduleName.endsWith(".icns") )
		{
			result = RES_DIR;
		} else {
			System.out.println( "Cannot decide module path : " + moduleName );
		}

		return result;
	}

	/**
	 * Works only for a class loaded from a jar, whose resource file looks like
	 * file:/x/a.jar!/p/C.class. Length 24 minus "/p/C.class" (10) minus 1 gives index 13, which
	 * must hold '!'. Returns UNKNOWN otherwise. A missing resource or manifest causes a caught
	 * NullPointerException, which also leaves UNKNOWN. A manifest without Implementation-Version
	 * yields null.
	 */
	private static String getClassJarVersion(Class c) {
		String result = "UNKNOWN";

		try {
			String className = c.getName();
			String classFileName = "/" + className.replace('.', '/') + ".class";
			URL url = c.getResource(classFileName);
			String urlString = url.getFile();

			int insidePathIndex = urlString.length() - classFileName.length() - 1;
			if( insidePathIndex > 0 && urlString.charAt(insidePathIndex) == '!' ) {
				String jarFilePath = urlString.substring(0, insidePathIndex);
				if( jarFilePath.startsWith("file:") ) {
					jarFilePath = jarFilePath.substring("file:".length());
				}

				JarFile jarFile = new JarFile(jarFilePath);
				Manifest manifest = jarFile.getManifest();
				jarFile.close();
				result = manifest.getMainAttributes().getValue("Implementation-Version");
			}
		} catch( IOException e ) {
			e.printStackTrace();
		} catch( NullPointerException e ) {
			e.printStackTrace();
		}

		return result;
	}

	/**
	 * Returns null when the manifest or attribute is missing and "0.0" when the jar cannot be
	 * opened. If getModulePath returns null, the path becomes "null/name" and the open fails,
	 * which gives "0.0".
	 */
	public static String getModuleVersion(String moduleName) {
		String moduleVersionResult = null;

		try {
			StringBuilder modulePath = new StringBuilder();
			String moduleDir = getModulePath(moduleName);

			modulePath.append(moduleDir).append("/");

			modulePath.append(moduleName);
			JarFile jarFile = new JarFile(modulePath.toString());
			Manifest manifest = jarFile.getManifest();
			jarFile.close();
			if( manifest != null ) {
				Attributes attributes = manifest.getMainAttributes();
				if( attributes != null ) {
					moduleVersionResult = attributes.getValue("Implementation-Version");
				}
			}
		} catch( IOException e ) {
			e.printStackTrace();
			moduleVersionResult = "0.0";
		}

		return moduleVersionResult;
	}

	/**
	 * The caller owns the jar and must close it.
	 */
	public static String getJarVersion(JarFile jar) throws IOException {
		Manifest manifest = jar.getManifest();
		if( manifest != null ) {
			Attributes attr = manifest.getMainAttributes();
			if( attr != null ) {
				return attr.getValue("Implementation-Version");
			}
		}

		return null;
	}

	/**
	 * Flag files signal only by existing; their content is never read.
	 */
	public static boolean hasUpdateFlag() {
		return new File(ROOT_DIR + "/tmp/.update").exists();
	}

	private static boolean hasLogFlag() {
		return new File(ROOT_DIR + "/tmp/.log").exists();
	}

	private static boolean hasRerunFlag() {
		return new File(RERUN_FLAG_FILE).exists();
	}

	/**
	 * The delete result is ignored, so a missing flag is not an error.
	 */
	public static void clearRerunFlag() {
		new File(RERUN_FLAG_FILE).delete();
	}

	/**
	 * createNewFile leaves an existing flag unchanged. Failures are only printed.
	 */
	public static void createRerunFlag() {
		try {
			new File(RERUN_FLAG_FILE).createNewFile();
		} catch( IOException e ) {
			e.printStackTrace();
		}
	}

	public static String getLogPath() {
		return ROOT_DIR + "/tmp/.log";
	}

	private static String toHex(byte[] bytes) {
		return toHexRange(bytes, 0, bytes.length);
	}

	/**
	 * Each byte becomes two uppercase hex digits and a space, so {0x0A, 0xFF} gives "0A FF ". A
	 * range running past the array end returns the bytes dumped so far, and a count of zero or
	 * less returns an empty string.
	 */
	public static String toHexRange(byte[] bytes, int offset, int count) {
		StringBuffer buffer = new StringBuffer();
		try {
			// Dumps count bytes from offset
			for(int index = 0; index < count; index++) {
				buffer.append(String.format("%02X ", bytes[offset + index]));
			}
		} catch(ArrayIndexOutOfBoundsException e) {
			e.printStackTrace();
		}
		return buffer.toString();
	}
}
