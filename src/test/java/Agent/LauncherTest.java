package Agent;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.PrintStream;
import java.util.concurrent.Callable;
import java.util.jar.Attributes;
import java.util.jar.JarFile;
import java.util.jar.JarOutputStream;
import java.util.jar.Manifest;

import org.junit.Test;

/** The version command and the auto proxy (with the AutoProxy stand-in of stubs/autoproxy). */
public class LauncherTest extends AgentTestCase {

	@Test
	public void versionPrintsTheInstalledJarsManifestVersion() throws Exception {
		File jar = new File("/examplecorp/lib64/agent.jar");
		boolean made = !jar.exists();
		if (made) {
			Manifest manifest = new Manifest();
			manifest.getMainAttributes().put(Attributes.Name.MANIFEST_VERSION, "1.0");
			manifest.getMainAttributes().put(Attributes.Name.IMPLEMENTATION_VERSION, "9.8.7-test");
			jar.getParentFile().mkdirs();
			new JarOutputStream(new FileOutputStream(jar), manifest).close();
		}
		JarFile installed = new JarFile(jar);
		String version = installed.getManifest().getMainAttributes().getValue("Implementation-Version");
		installed.close();
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		PrintStream console = System.out;
		System.setOut(new PrintStream(out, true));
		try {
			// Launcher is in the default package
			Class.forName("Launcher").getMethod("main", String[].class).invoke(null,
					(Object) new String[] { "-version" });
		} finally {
			System.setOut(console);
			if (made)
				jar.delete();
		}
		assertTrue(out.toString(), out.toString().contains("Examplesoft RemoteCall Agent Version is " + version + "\n"));
	}

	@Test
	public void tickingAutoProxyFillsTheProxyTheSessionConnectionUses() throws Exception {
		// the pom gives the tests http_proxy=http://proxyuser:proxypw@localhost:3128
		ui(new Callable<Object>() {
			public Object call() {
				agent.proxyEnabled.setSelection(true);
				agent.useAutoProxy.setSelection(true);
				agent.setProxyTab(false);
				return null;
			}
		});
		assertEquals("localhost", agent.getProxyIp());
		assertEquals(3128, agent.getProxyPort());
		assertEquals("proxyuser", agent.getProxyUserID());
		assertEquals("proxypw", agent.getProxyPasswd());
	}
}
