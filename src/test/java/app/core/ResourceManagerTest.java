package app.core;

import static org.junit.Assert.assertEquals;

import org.junit.After;
import org.junit.Test;

public class ResourceManagerTest {

	@After
	public void restoreDefaultBundle() {
		ResourceManager.forBundle("agent");
	}

	@Test
	public void keyOfAgentBundleGivesItsText() {
		assertEquals("Apply", ResourceManager.getInstance().getString("IDS_APPLY"));
		assertEquals("Apply", ResourceManager.getInstance().get("IDS_APPLY"));
	}

	@Test
	public void missingKeyGivesTheKey() {
		assertEquals("NO_SUCH_KEY", ResourceManager.getInstance().getString("NO_SUCH_KEY"));
		assertEquals("NO_SUCH_KEY", ResourceManager.getInstance().get("NO_SUCH_KEY"));
	}

	@Test
	public void forBundleSwitchesTheBundle() {
		ResourceManager.getInstance();
		ResourceManager.forBundle("resource_agent");
		assertEquals("Yes", ResourceManager.getInstance().getString("S_CONFIRM"));
		assertEquals("IDS_APPLY", ResourceManager.getInstance().getString("IDS_APPLY"));
	}
}
