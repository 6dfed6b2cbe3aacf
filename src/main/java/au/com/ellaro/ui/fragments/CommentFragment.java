/*
 * Collects a comment's text, photo, session, exhibitor and sharing flags, and sends them as a
 * Comment. Each picker runs as an activity started for a result: the session list, the floor plan
 * or the camera. The result handlers store the pick in a field and call setupUi, which redraws
 * every part from the fields. postClicked refuses empty text, and postComment sends through the
 * service made in onCreate. It finishes the activity on success and shows a toast on failure,
 * leaving the draft in place.
 */
package au.com.ellaro.ui.fragments;

import android.app.Activity;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import au.com.ellaro.R;
import au.com.ellaro.domain.Comment;
import au.com.ellaro.domain.Exhibitor;
import au.com.ellaro.domain.ProgramSession;
import au.com.ellaro.services.EllaRoService;
import au.com.ellaro.ui.ListScreenActivity;
import au.com.ellaro.ui.MapActivity;
import au.com.ellaro.ui.MapActivity_;
import au.com.ellaro.ui.PhotoProvider;

import com.actionbarsherlock.app.SherlockFragment;

import java.io.File;
import java.io.IOException;

/**
 * A new comment: its text, an optional photo, session and exhibitor, and whether it goes on to
 * Facebook and Twitter (flags the CMS acts on; no sign-in service is built here).
 */
public class CommentFragment extends SherlockFragment {

	/**
	 * Request codes keeping the three pickers' results apart.
	 */
	static final int REQUEST_EXHIBITOR = 1;
	static final int REQUEST_SESSION = 2;
	static final int REQUEST_CAMERA = 3;

	protected EditText commentText;
	protected ImageView image;
	protected TextView sessionText;
	protected TextView exhibitorText;
	protected TextView facebookButton;
	protected TextView twitterButton;

	protected ProgramSession selectedSession;
	protected Exhibitor selectedExhibitor;
	/** The file the camera is asked to write. */
	protected String newImageUrl;
	/** The photo that goes with the comment. */
	protected String localImageUrl;
	protected boolean postToFacebook;
	protected boolean postToTwitter;
	/** Set while a Facebook sign-in runs; with no sign-in service built it stays false. */
	protected boolean tryingToPostToFacebook;

	private EllaRoService service;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Needs the activity, so it is made once the fragment is attached.
		service = new EllaRoService(getActivity());
	}

	protected void setupUi() {
		// Unset choices show their hint text.
		sessionText.setText(selectedSession == null ? getString(R.string.comment_session_hint) : selectedSession.getTitle());
		exhibitorText.setText(selectedExhibitor == null ? getString(R.string.comment_exhibitor_hint)
				: selectedExhibitor.getName());
		// The photo is decoded from its file on every redraw; without one the image view keeps
		// what it showed.
		if (localImageUrl != null) {
			image.setImageBitmap(BitmapFactory.decodeFile(localImageUrl));
		}
		facebookButton.setText(postToFacebook ? R.string.comment_facebook_on : R.string.comment_facebook_off);
		twitterButton.setText(postToTwitter ? R.string.comment_twitter_on : R.string.comment_twitter_off);
	}

	protected void photoClicked() {
		// A time-stamped name for each shot keeps earlier comment photos; newImageUrl holds the
		// path until the camera answers.
		File photo = new File(getActivity().getFilesDir(), "comment_" + System.currentTimeMillis() + ".jpg");
		newImageUrl = photo.getPath();
		startActivityForResult(PhotoProvider.camera(photo), REQUEST_CAMERA);
	}

	protected void onCamraResult(int resultCode, Intent data) {
		if (resultCode == Activity.RESULT_OK) {
			// Only a successful shot becomes the comment's photo; a cancelled one leaves the
			// previous photo in place.
			localImageUrl = newImageUrl;
			setupUi();
		}
	}

	protected void sessionClicked() {
		// A null list makes the session screen load all sessions, and starting it for a result
		// makes a tap return the session.
		startActivityForResult(ListScreenActivity.sessions(getActivity(), null), REQUEST_SESSION);
	}

	protected void sessionResult(int resultCode, Intent data) {
		if (resultCode == Activity.RESULT_OK) {
			selectedSession = (ProgramSession) data.getSerializableExtra(ListScreenActivity.EXTRA_SESSION);
			setupUi();
		}
	}

	protected void exhibitorClicked() {
		// Started for a result, the floor plan hands back the exhibitor from its placemarker
		// instead of opening the gallery.
		startActivityForResult(MapActivity_.intent(getActivity()).get(), REQUEST_EXHIBITOR);
	}

	protected void exhibitorResult(int resultCode, Intent data) {
		if (resultCode == Activity.RESULT_OK) {
			selectedExhibitor = (Exhibitor) data.getSerializableExtra(MapActivity.EXTRA_EXHIBITOR);
			setupUi();
		}
	}

	protected void facebookClicked() {
		postToFacebook = !postToFacebook;
		setupUi();
	}

	protected void twitterClicked() {
		postToTwitter = !postToTwitter;
		setupUi();
	}

	protected void postClicked() {
		String text = commentText.getText().toString().trim();
		if (text.length() == 0) {
			// Whitespace-only text is flagged on the field itself, and nothing is sent.
			commentText.setError(getString(R.string.comment_empty));
			return;
		}
		// Session, exhibitor and photo are null when not chosen.
		postComment(new Comment(text, selectedSession, selectedExhibitor, localImageUrl, postToFacebook, postToTwitter));
	}

	public void postComment(Comment comment) {
		try {
			service.postComment(comment);
			postSuccessfull();
		} catch (IOException e) {
			// Both kinds of failure end the same way, with the screen and its draft still open.
			postFailed();
		} catch (RuntimeException e) {
			postFailed();
		}
	}

	public void postSuccessfull() {
		Toast.makeText(getActivity(), R.string.comment_posted, Toast.LENGTH_SHORT).show();
		getActivity().finish();
	}

	public void postFailed() {
		Toast.makeText(getActivity(), R.string.comment_failed, Toast.LENGTH_LONG).show();
	}
}
