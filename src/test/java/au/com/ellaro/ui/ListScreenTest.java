/*
 * Opens the list screen for two uses against the stub. As a session picker, tapping a row returns
 * that session and finishes the screen. As a list of my posts, it shows what was posted. The list
 * is the content view's first child, and the test waits for its adapter before reading rows.
 */
package au.com.ellaro.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.widget.ListView;

import au.com.ellaro.CmsTest;
import au.com.ellaro.domain.CommentModel;
import au.com.ellaro.domain.ProgramSession;
import au.com.ellaro.services.DeviceStore;
import au.com.ellaro.services.EllaRoWebservice_;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

public class ListScreenTest extends CmsTest {

	@Before
	public void startedFromTheLauncher() throws Exception {
		loadEventModel();
	}

	@Test
	public void asSessionPickerItListsAllSessionsAndReturnsTheTappedOne() throws Exception {
		ActivityController<ListScreenActivity> controller = Robolectric.buildActivity(ListScreenActivity.class,
				ListScreenActivity.sessions(RuntimeEnvironment.getApplication(), null));
		ListScreenActivity activity = controller.get();
		// The caller must be set before setup so the screen knows it was started for a result.
		shadowOf(activity).setCallingActivity(new ComponentName(activity, CommentActivity.class));
		controller.setup();
		ListView shown = (ListView) ((android.view.ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
		waitFor(() -> shown.getAdapter() != null);
		assertEquals(3, shown.getAdapter().getCount());
		// Rows read day and time, two spaces, then the title.
		assertEquals("Sat 14:00  Running a salon", shown.getAdapter().getItem(1));
		// Taps row 1; the result carries that row's session, id 102.
		shown.performItemClick(null, 1, 1);
		assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
		assertEquals(102, ((ProgramSession) shadowOf(activity).getResultIntent()
				.getSerializableExtra(ListScreenActivity.EXTRA_SESSION)).getId());
		assertTrue(activity.isFinishing());
	}

	@Test
	public void myPostsListsWhatIPosted() throws Exception {
		String me = new DeviceStore(RuntimeEnvironment.getApplication()).getMyProfile().getId();
		// A post as me in edition 7 with no session, exhibitor or image, made before the screen
		// opens so its load sees it.
		new EllaRoWebservice_().addPost(new CommentModel(me, 7, null, null, "My first post", null, false, false));
		ListScreenActivity activity = Robolectric.buildActivity(ListScreenActivity.class,
				ListScreenActivity.myPosts(RuntimeEnvironment.getApplication())).setup().get();
		ListView list = (ListView) ((android.view.ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
		waitFor(() -> list.getAdapter() != null);
		assertEquals("My first post", list.getAdapter().getItem(0));
	}
}
