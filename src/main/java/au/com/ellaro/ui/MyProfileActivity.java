/*
 * Loads my profile from the store into editable fields and a header, and sends it with post.
 * setupUi fills the fields, header, about text and photo once, then asks for my post count.
 * onResume refreshes the favourites and notes counts each time the screen comes back. The profile
 * object is shared: post copies the trimmed field texts into it and onAboutResult sets its about
 * text, so both go out with the next postProfile along with the photo file. The camera writes to
 * my_photo_new.jpg, which replaces my_photo.jpg only after a successful shot.
 */
package au.com.ellaro.ui;

import android.content.Intent;
import android.graphics.BitmapFactory;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import au.com.ellaro.R;
import au.com.ellaro.domain.MyProfile;

import org.jraf.android.backport.switchwidget.Switch;

import java.io.File;
import java.io.IOException;

/**
 * My own profile: edited here and posted to the CMS, with my photo and about text, my post count
 * and the ways to my favourites, notes and posts.
 */
public class MyProfileActivity extends BaseActivity {

	/**
	 * Request codes telling the camera and about-editor results apart.
	 */
	static final int REQUEST_CAMERA = 5348;
	static final int REQUEST_ABOUT = 7542;

	protected TextView nameText;
	protected TextView jobAndCompanyText;
	protected ImageView avatarImage;
	protected TextView addPhotoText;
	protected EditText firstNameText;
	protected EditText lastNameText;
	protected EditText postionText;
	protected EditText companyText;
	protected EditText emailText;
	protected EditText callText;
	protected EditText websiteText;
	protected EditText twitterText;
	protected EditText faceboookText;
	protected EditText linkedinText;
	protected Switch visibilitySwitch;
	protected TextView aboutText;
	protected TextView favouritesText;
	protected TextView notesText;
	protected TextView commentsText;
	protected ProgressBar commentsProgress;

	/**
	 * Loaded once in setupUi and changed in place by post and onAboutResult before it is sent.
	 */
	private MyProfile profile;

	public void setupUi() {
		try {
			// Without a stored profile the screen can't be filled, so setup stops after the error.
			profile = store.getMyProfile();
		} catch (IOException e) {
			displayCacheError(e, true);
			return;
		}
		firstNameText.setText(profile.getFirstName());
		lastNameText.setText(profile.getLastName());
		postionText.setText(profile.getJobTitle());
		companyText.setText(profile.getCompany());
		emailText.setText(profile.getEmail());
		callText.setText(profile.getPhone());
		websiteText.setText(profile.getWebsite());
		twitterText.setText(profile.getTwitter());
		faceboookText.setText(profile.getFacebook());
		linkedinText.setText(profile.getLinkedin());
		visibilitySwitch.setChecked(profile.isVisible());
		showHeader();
		showAbout();
		showPhoto();
		getActivity();
	}

	@Override
	protected void onResume() {
		super.onResume();
		try {
			// Counted here rather than in setupUi, so the counts update after returning from the
			// favourites or notes screens.
			favouritesText.setText(getString(R.string.favourites_count, store.getFavourites().size()));
			notesText.setText(getString(R.string.notes_count, store.getNotes().size()));
		} catch (IOException e) {
			displayCacheError(e);
		}
	}

	private void showHeader() {
		// Built from the current field texts, so after post it shows the edited names; trim drops
		// the space when one name is empty, e.g. only "Ann" gives "Ann".
		nameText.setText((text(firstNameText) + " " + text(lastNameText)).trim());
		jobAndCompanyText.setText(jobAndCompany(text(postionText), text(companyText)));
	}

	private void showAbout() {
		String about = profile.getAbout();
		// A null or empty about text shows the hint instead.
		aboutText.setText(about == null || about.length() == 0 ? getString(R.string.about_hint) : about);
	}

	private void showPhoto() {
		// With no photo file yet, the layout's own image and add-photo text stay as they are.
		if (photoFile().exists()) {
			avatarImage.setImageBitmap(BitmapFactory.decodeFile(photoFile().getPath()));
			addPhotoText.setText(R.string.change_photo);
		}
	}

	/**
	 * The photo sent with the profile; newPhotoFile is where the camera writes first.
	 */
	private File photoFile() {
		return new File(getFilesDir(), "my_photo.jpg");
	}

	private File newPhotoFile() {
		return new File(getFilesDir(), "my_photo_new.jpg");
	}

	private static String text(TextView view) {
		return view.getText().toString().trim();
	}

	/** My post count, fetched in the background. */
	public void getActivity() {
		try {
			displayActivity(service.getMyPostCount());
		} catch (IOException e) {
			displayCacheError(e);
		} catch (RuntimeException e) {
			displayNetworkError(e);
		}
	}

	public void displayActivity(int totalComment) {
		commentsProgress.setVisibility(android.view.View.GONE);
		// The plural form is chosen by the count and the number filled in, e.g. 1 takes the
		// singular form and 3 the plural.
		commentsText.setText(getResources().getQuantityString(R.plurals.posts, totalComment, totalComment));
	}

	/** Checks the required fields and sends the profile. */
	public void post() {
		// First name, last name and email are required and checked in that order; only the first
		// missing one is reported, and nothing is changed or sent.
		if (text(firstNameText).length() == 0) {
			displayError(R.string.required_first_name, R.string.my_profile);
		} else if (text(lastNameText).length() == 0) {
			displayError(R.string.required_last_name, R.string.my_profile);
		} else if (text(emailText).length() == 0) {
			displayError(R.string.required_email, R.string.my_profile);
		} else {
			// Every field is stored trimmed, so empty optional fields become empty strings.
			profile.setFirstName(text(firstNameText));
			profile.setLastName(text(lastNameText));
			profile.setJobTitle(text(postionText));
			profile.setCompany(text(companyText));
			profile.setEmail(text(emailText));
			profile.setPhone(text(callText));
			profile.setWebsite(text(websiteText));
			profile.setTwitter(text(twitterText));
			profile.setFacebook(text(faceboookText));
			profile.setLinkedin(text(linkedinText));
			profile.setVisible(visibilitySwitch.isChecked());
			showHeader();
			postProfile(profile);
		}
	}

	public void postProfile(MyProfile toPost) {
		try {
			// The photo file is passed every time, whether or not a photo has been taken.
			service.postProfile(toPost, photoFile());
			profileUpdated();
		} catch (IOException e) {
			displayCacheError(e);
		} catch (RuntimeException e) {
			displayNetworkError(e);
		}
	}

	public void profileUpdated() {
		Toast.makeText(this, R.string.profile_updated, Toast.LENGTH_SHORT).show();
	}

	public void addPhoto() {
		startActivityForResult(PhotoProvider.camera(newPhotoFile()), REQUEST_CAMERA);
	}

	public void onCamraResult(int resultCode, Intent data) {
		// renameTo fails when the camera wrote no file; then the old photo stays and nothing is
		// redrawn.
		if (resultCode == RESULT_OK && newPhotoFile().renameTo(photoFile())) {
			showPhoto();
		}
	}

	public void aboutClicked() {
		startActivityForResult(new Intent(this, AboutEditActivity.class).putExtra(AboutEditActivity.EXTRA_TEXT,
				profile.getAbout()), REQUEST_ABOUT);
	}

	public void onAboutResult(int resultCode, Intent data) {
		if (resultCode == RESULT_OK) {
			// Replaces the profile's about text at once, but it reaches the CMS only with the next
			// post.
			profile.setAbout(data.getStringExtra(AboutEditActivity.EXTRA_TEXT));
			showAbout();
		}
	}

	public void favouritesClicked() {
		try {
			// Favourites open in the people screen as a given list instead of all the event's
			// people.
			PeopleActivity_.intent(this).extraDisplayList(store.getFavourites()).start();
		} catch (IOException e) {
			displayCacheError(e);
		}
	}

	public void notesClicked() {
		NotedActivity_.intent(this).start();
	}

	public void commentsClicked() {
		startActivity(ListScreenActivity.myPosts(this));
	}
}
