/*
 * Starts the launcher against the stub and checks that it stores the event model and that each top
 * button opens its screen. It also checks that a failed download and an unwritable store each end
 * in their own error dialog.
 */
package au.com.ellaro.ui;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;

import au.com.ellaro.CmsTest;
import au.com.ellaro.R;
import au.com.ellaro.services.DeviceStore;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;

public class LauncherActivityTest extends CmsTest {

	@Test
	public void startLoadsTheEventModelAndLeadsToEachTopScreen() throws Exception {
		final LauncherActivity activity = Robolectric.buildActivity(LauncherActivity.class).setup().get();
		final DeviceStore store = new DeviceStore(activity);
		waitFor(() -> {
			try {
				// An IOException while reading means the model is not stored yet, so polling goes
				// on.
				return store.getEventModel().getEventEditionId() == 7;
			} catch (java.io.IOException e) {
				return false;
			}
		});
		int[] buttons = { R.id.launcher_people, R.id.launcher_map, R.id.launcher_my_profile, R.id.launcher_notes,
				R.id.launcher_new_comment };
		Class<?>[] screens = { PeopleActivity_.class, MapActivity_.class, MyProfileActivity_.class, NotedActivity_.class,
				CommentActivity.class };
		// Buttons and screens pair by index, and each click's started intent is taken in turn.
		for (int i = 0; i < buttons.length; i++) {
			activity.findViewById(buttons[i]).performClick();
			assertEquals(screens[i].getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
		}
	}

	@Test
	public void aFailedStartUpLoadShowsTheNetworkError() throws Exception {
		cms.stop();
		try {
			Robolectric.buildActivity(LauncherActivity.class).setup();
			// The dialog shows after the load fails in the background, hence the wait.
			waitFor(() -> ShadowDialog.getLatestDialog() != null);
			assertEquals("No connection", shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).getTitle());
		} finally {
			startCms();
		}
	}

	@Test
	public void aStoreThatCannotKeepTheEventModelShowsTheCacheError() throws Exception {
		// A directory where the event model file should go leaves the store unable to write it.
		new File(RuntimeEnvironment.getApplication().getFilesDir(), "event_model").mkdirs();
		Robolectric.buildActivity(LauncherActivity.class).setup();
		waitFor(() -> ShadowDialog.getLatestDialog() != null);
		assertEquals("Storage problem", shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).getTitle());
	}
}
