package au.com.ellaro;

import au.com.ellaro.stub.CmsStub;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Runs a test class under Robolectric against its own stub CMS on a free port. */
@RunWith(RobolectricTestRunner.class)
public abstract class CmsTest {

	protected static CmsStub cms;

	@BeforeClass
	public static void startCms() throws Exception {
		cms = CmsStub.start(0);
		System.setProperty("cms.url", cms.url());
	}

	@AfterClass
	public static void stopCms() {
		cms.stop();
	}
}
