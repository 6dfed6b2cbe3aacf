/*
 * Drives the comment screen against the stub. The test picks a session and an exhibitor through
 * screens started for a result, takes a photo through the camera intent and toggles Twitter. It
 * then posts from the menu and reads the post back from the CMS. Posting an empty text must only
 * show an error, and a failed post must keep the text and show a toast.
 */
package au.com.ellaro.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.widget.EditText;

import au.com.ellaro.CmsTest;
import au.com.ellaro.R;
import au.com.ellaro.domain.CommentModel;
import au.com.ellaro.domain.ExhibitorActivityPage;
import au.com.ellaro.domain.PersonActivityPage;
import au.com.ellaro.domain.SessionActivityPage;
import au.com.ellaro.services.DeviceStore;
import au.com.ellaro.services.EllaRoService;
import au.com.ellaro.services.EllaRoWebservice_;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.io.OutputStream;
import java.nio.file.Files;
import java.nio.file.Paths;

public class CommentTest extends CmsTest {

	private CommentActivity activity;
	private EditText text;

	@Before
	public void openTheCommentScreen() throws Exception {
		// The event model must be in the device store, as the launcher leaves it, before the
		// screen opens.
		loadEventModel();
		activity = Robolectric.buildActivity(CommentActivity.class).setup().get();
		text = (EditText) activity.findViewById(R.id.comment_text);
	}

	@Test
	public void aCommentWithSessionExhibitorAndPhotoReachesTheirActivityPages() throws Exception {
		EllaRoService service = new EllaRoService(activity);
		activity.findViewById(R.id.comment_session).performClick();
		// Session index 1 is "Running a salon", id 102, which is where the post is looked up
		// later.
		answer(new Intent().putExtra(ListScreenActivity.EXTRA_SESSION, service.getSessions().get(1)));
		activity.findViewById(R.id.comment_exhibitor).performClick();
		// Exhibitor index 0 has id 1, whose activity page later holds the post.
		answer(new Intent().putExtra(MapActivity.EXTRA_EXHIBITOR, service.getExhibitors().get(0)));
		activity.findViewById(R.id.comment_photo).performClick();
		Intent camera = shadowOf(activity).getNextStartedActivityForResult().intent;
		// The test plays the camera: it writes a real image to the URI the screen put in
		// EXTRA_OUTPUT, then reports RESULT_OK with no data, since the image is at that URI.
		OutputStream photo = activity.getContentResolver().openOutputStream((Uri) camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT));
		photo.write(Files.readAllBytes(Paths.get("stubs/data/images/product.png")));
		photo.close();
		shadowOf(activity).receiveResult(camera, Activity.RESULT_OK, null);
		activity.findViewById(R.id.comment_twitter).performClick();
		assertEquals("Running a salon", ((android.widget.TextView) activity.findViewById(R.id.comment_session)).getText().toString());
		assertEquals("Twitter: on", ((android.widget.TextView) activity.findViewById(R.id.comment_twitter)).getText().toString());

		text.setText("Great talk");
		shadowOf(activity).clickMenuItem(R.id.menu_post);
		// A successful post leads the screen to finish, so waiting for finishing waits for the
		// post.
		waitFor(() -> activity.isFinishing());
		EllaRoWebservice_ cmsPages = new EllaRoWebservice_();
		String me = new DeviceStore(activity).getMyProfile().getId();
		CommentModel post = cmsPages.getPagedSessionActivityItems(new SessionActivityPage(102, 7, 1, 10)).getItems().get(0);
		assertEquals("Great talk", post.getText());
		assertTrue(post.isPostToTwitter());
		assertFalse(post.isPostToFacebook());
		assertNotNull(post.getImageUrl());
		assertEquals(1, cmsPages.getPagedExhibitorActivityItems(new ExhibitorActivityPage(1, 7, 1, 10)).getItems().size());
		// One post for me holds because the other tests of this class post nothing.
		assertEquals(1, cmsPages.getActivityForPerson(new PersonActivityPage(me, 7, 1, 10)).getItems().size());
	}

	@Test
	public void anEmptyCommentShowsTheErrorAndPostsNothing() throws Exception {
		shadowOf(activity).clickMenuItem(R.id.menu_post);
		assertEquals(activity.getString(R.string.comment_empty), text.getError().toString());
		// Gives any background post time to reach the stub, then runs posted main-thread work,
		// before checking that nothing arrived.
		Thread.sleep(300);
		waitFor(() -> true);
		String me = new DeviceStore(activity).getMyProfile().getId();
		assertTrue(new EllaRoWebservice_().getActivityForPerson(new PersonActivityPage(me, 7, 1, 10)).getItems().isEmpty());
		assertFalse(activity.isFinishing());
	}

	@Test
	public void aFailedPostKeepsTheTextAndTellsTheUser() throws Exception {
		// With the stub down the post fails. The finally block starts a new stub so later tests in
		// the class still have one.
		cms.stop();
		try {
			text.setText("Great talk");
			shadowOf(activity).clickMenuItem(R.id.menu_post);
			waitFor(() -> activity.getString(R.string.comment_failed).equals(ShadowToast.getTextOfLatestToast()));
			assertEquals("Great talk", text.getText().toString());
			assertFalse(activity.isFinishing());
		} finally {
			startCms();
		}
	}

	/** Answers the screen that the comment screen started for a result. */
	private void answer(Intent result) {
		shadowOf(activity).receiveResult(shadowOf(activity).getNextStartedActivityForResult().intent, Activity.RESULT_OK, result);
	}
}
