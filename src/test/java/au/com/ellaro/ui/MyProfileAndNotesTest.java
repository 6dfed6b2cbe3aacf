/*
 * Drives the my-profile and notes screens against the stub. A profile with a photo, first and last
 * name and email is posted from the menu. It must appear among edition 7's people with the same
 * image bytes and stay in the device store, while a missing last name stops the post with a
 * dialog. The tests also cover the about editor's result, the post count, and adding notes, whose
 * count the profile screen shows.
 */
package au.com.ellaro.ui;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.widget.EditText;

import au.com.ellaro.CmsTest;
import au.com.ellaro.R;
import au.com.ellaro.domain.EventEditionId;
import au.com.ellaro.domain.Person;
import au.com.ellaro.services.DeviceStore;
import au.com.ellaro.services.EllaRoWebservice_;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.nio.file.Files;

public class MyProfileAndNotesTest extends CmsTest {

	@Before
	public void startedFromTheLauncher() throws Exception {
		loadEventModel();
	}

	@Test
	public void aCompleteProfileWithItsPhotoReachesTheCmsAndStaysOnTheDevice() throws Exception {
		MyProfileActivity_ activity = myProfile();
		activity.findViewById(R.id.profile_add_photo).performClick();
		// The photo button starts an image capture for a result. The test answers it by writing
		// the image bytes to the intent's EXTRA_OUTPUT URI and returning RESULT_OK with no data.
		Intent camera = shadowOf(activity).getNextStartedActivityForResult().intent;
		assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
		byte[] photo = Files.readAllBytes(new File("stubs/data/images/avatar.png").toPath());
		OutputStream cameraOut = activity.getContentResolver().openOutputStream((Uri) camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT));
		cameraOut.write(photo);
		cameraOut.close();
		shadowOf(activity).receiveResult(camera, Activity.RESULT_OK, null);
		assertNotNull(activity.avatarImage.getDrawable());
		// Once a photo is set, the button's label changes.
		assertEquals("Change photo", activity.addPhotoText.getText().toString());

		activity.firstNameText.setText("Zoe");
		activity.lastNameText.setText("Young");
		activity.emailText.setText("zoe@example.com");
		shadowOf(activity).clickMenuItem(R.id.menu_post);
		String myId = new DeviceStore(activity).getMyProfile().getId();
		// The post runs in the background, so waiting until my id shows among the people waits for
		// it.
		waitFor(() -> me(myId) != null);
		assertEquals("Young", me(myId).getLastName());
		// The image URL is a path under the stub's address, and the bytes it serves must equal the
		// photo exactly.
		InputStream served = new URL(cms.url() + me(myId).getImageUrl()).openStream();
		assertArrayEquals(photo, served.readAllBytes());
		served.close();
		assertEquals("Zoe", new DeviceStore(activity).getMyProfile().getFirstName());
	}

	@Test
	public void aMissingRequiredFieldIsNamedAndNothingIsSent() throws Exception {
		MyProfileActivity_ activity = myProfile();
		activity.firstNameText.setText("Zoe");
		activity.emailText.setText("zoe@example.com");
		shadowOf(activity).clickMenuItem(R.id.menu_post);
		waitFor(() -> ShadowDialog.getLatestDialog() != null);
		assertEquals(activity.getString(R.string.required_last_name),
				shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).getMessage());
		// No person with my id is listed, so nothing was sent.
		assertNull(me(new DeviceStore(activity).getMyProfile().getId()));
	}

	@Test
	public void theAboutEditorsResultSetsTheText() throws Exception {
		MyProfileActivity_ activity = myProfile();
		activity.findViewById(R.id.profile_about_button).performClick();
		Intent editor = shadowOf(activity).getNextStartedActivityForResult().intent;
		assertEquals(AboutEditActivity.class.getName(), editor.getComponent().getClassName());
		// Returns the text under AboutEditActivity.EXTRA_TEXT, as the editor would.
		shadowOf(activity).receiveResult(editor, Activity.RESULT_OK, new Intent().putExtra(AboutEditActivity.EXTRA_TEXT, "Hi all"));
		assertEquals("Hi all", activity.aboutText.getText().toString());
	}

	@Test
	public void myPostCountShows() throws Exception {
		MyProfileActivity_ first = myProfile();
		String myId = new DeviceStore(first).getMyProfile().getId();
		// Posted after the first screen and before the second, so the second screen's count
		// includes it. The count reads in the singular for one.
		new EllaRoWebservice_().addPost(new au.com.ellaro.domain.CommentModel(myId, 7, null, null, "Hello", null, false, false));
		MyProfileActivity_ activity = myProfile();
		waitFor(() -> activity.commentsProgress.getVisibility() == View.GONE);
		assertEquals("1 post", activity.commentsText.getText().toString());
	}

	@Test
	public void notesShowTheEmptyTextUntilOneIsAddedAndMyProfileCountsThem() throws Exception {
		NotedActivity_ notes = Robolectric.buildActivity(NotedActivity_.class).setup().get();
		// With no notes yet, the empty text shows.
		assertEquals(View.VISIBLE, notes.emptyText.getVisibility());

		shadowOf(notes).clickMenuItem(R.id.menu_add_note);
		AlertDialog empty = (AlertDialog) ShadowDialog.getLatestDialog();
		// Confirming with no text opens a second dialog holding the note_empty message. The wait
		// is for that new dialog to replace the first as the latest.
		empty.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		waitFor(() -> ShadowDialog.getLatestDialog() != empty);
		assertEquals(notes.getString(R.string.note_empty), shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).getMessage());

		shadowOf(notes).clickMenuItem(R.id.menu_add_note);
		// The add dialog's view is the text field for the note.
		AlertDialog add = (AlertDialog) ShadowDialog.getLatestDialog();
		((EditText) shadowOf(add).getView()).setText("Visit stand C1");
		add.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		waitFor(() -> notes.list.getAdapter().getCount() == 1);
		assertEquals("Visit stand C1", notes.list.getAdapter().getItem(0));
		assertEquals(View.GONE, notes.emptyText.getVisibility());
		// A new profile screen shows the note count.
		assertEquals("Notes: 1", myProfile().notesText.getText().toString());
	}

	private static MyProfileActivity_ myProfile() {
		return Robolectric.buildActivity(MyProfileActivity_.class).setup().get();
	}

	/**
	 * Finds my entry among edition 7's people on the stub, or null if it is not listed yet.
	 */
	private static Person me(String myId) {
		for (Person person : new EllaRoWebservice_().getAllPeopleForEventEdition(new EventEditionId(7)).getPeople()) {
			if (person.getId().equals(myId)) {
				return person;
			}
		}
		return null;
	}
}
