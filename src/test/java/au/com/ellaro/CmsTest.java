/*
 * Base for tests that need a CMS: one stub runs per test class, its address is published as the
 * cms.url system property, and it is stopped after the class. Subclasses seed the device store
 * with loadEventModel and use waitFor to drive posted main-thread work until a result appears.
 */
package au.com.ellaro;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import au.com.ellaro.services.EllaRoService;
import au.com.ellaro.stub.CmsStub;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.Callable;

/** Runs a test class under Robolectric against its own stub CMS on a free port. */
@RunWith(RobolectricTestRunner.class)
public abstract class CmsTest {

	protected static CmsStub cms;

	@BeforeClass
	public static void startCms() throws Exception {
		cms = CmsStub.start(0);
		// Tests that stop the stub call startCms again, which starts a new stub and publishes its
		// address again.
		System.setProperty("cms.url", cms.url());
	}

	@AfterClass
	public static void stopCms() {
		cms.stop();
	}

	/** What the launcher does at start: the event model into the device store. */
	protected static void loadEventModel() throws Exception {
		new EllaRoService(RuntimeEnvironment.getApplication()).loadEventModel();
	}

	/** Lets the main thread run what background work posts to it until the condition holds. */
	protected static void waitFor(Callable<Boolean> condition) throws Exception {
		// Fails the test once ten seconds pass. The condition is checked after each idle, so
		// waitFor(() -> true) just runs queued main-thread work once.
		long end = System.currentTimeMillis() + 10000;
		while (true) {
			shadowOf(Looper.getMainLooper()).idle();
			if (condition.call()) {
				return;
			}
			assertTrue("timed out", System.currentTimeMillis() < end);
			Thread.sleep(20);
		}
	}
}
