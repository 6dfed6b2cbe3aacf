/*
 * Starts a stub CMS and builds and shows the launcher against it. It waits until the launcher has
 * written the event model file, then renders the window's decor view into a bitmap and saves it as
 * a PNG. The stub is stopped once the picture is written.
 */
package au.com.ellaro;

import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import au.com.ellaro.stub.CmsStub;
import au.com.ellaro.ui.LauncherActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

/**
 * The run command's host: the stub CMS, then the launcher in Robolectric, and a picture of its
 * screen in target/launcher.png. Not a test.
 */
@RunWith(RobolectricTestRunner.class)
public class LauncherRun {

	/**
	 * Native graphics mode is what makes draw produce real pixels for the saved picture.
	 */
	@Test
	@GraphicsMode(GraphicsMode.Mode.NATIVE)
	public void run() throws Exception {
		CmsStub cms = CmsStub.start(0);
		System.setProperty("cms.url", cms.url());
		LauncherActivity launcher = Robolectric.buildActivity(LauncherActivity.class).setup().visible().get();
		while (!new File(launcher.getFilesDir(), "event_model").exists()) {
			Thread.sleep(50);
		}
		// Runs main-thread work posted after loading, so the picture shows the loaded screen.
		shadowOf(Looper.getMainLooper()).idle();
		View screen = launcher.getWindow().getDecorView();
		Bitmap picture = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
		screen.draw(new Canvas(picture));
		FileOutputStream out = new FileOutputStream("target/launcher.png");
		picture.compress(Bitmap.CompressFormat.PNG, 100, out);
		out.close();
		cms.stop();
		System.out.println("Launcher started against the stub CMS at " + cms.url() + "; its screen is in target/launcher.png");
	}
}
