/*
 * Shows a person's profile and the sessions they speak at, and toggles them in my favourites.
 * setupUi fills the header and about text and shows only the contact lines that have text. It
 * hides a whole section when none of its lines shows. The sessions section stays hidden until
 * loadSessions has searched the event's sessions for this person's id. The favourite menu title is
 * read from the store when the menu is built, and favourite rebuilds the menu so the title follows
 * each toggle.
 */
package au.com.ellaro.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import au.com.ellaro.R;
import au.com.ellaro.domain.Person;
import au.com.ellaro.domain.ProgramSession;
import au.com.ellaro.ui.views.HeaderLinearLayout;
import au.com.ellaro.ui.views.ProfileInfoView;

import com.actionbarsherlock.view.Menu;

import java.io.IOException;
import java.util.ArrayList;

/**
 * A person's profile: who they are, how to reach them, their activity and the sessions they speak
 * at, and whether they are one of my favourites.
 */
public class PersonProfileActivity extends BaseActivity {

	protected Person person;

	protected TextView nameText;
	protected TextView jobTitleAndCompanyText;
	protected TextView categoryText;
	protected ImageView avatarImage;
	protected ProfileInfoView infoSection;
	protected HeaderLinearLayout connectSection;
	protected TextView emailText;
	protected TextView phoneText;
	protected TextView websiteText;
	protected TextView twitterText;
	protected TextView facebookText;
	protected TextView linkedinText;
	protected HeaderLinearLayout activitySection;
	protected TextView activityText;
	protected HeaderLinearLayout sessionsSection;
	protected TextView sessionsText;

	/** Set by loadSessions in the background. */
	private volatile ArrayList<ProgramSession> sessions = new ArrayList<ProgramSession>();

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getSupportMenuInflater().inflate(R.menu.menu_person_profile, menu);
		try {
			// The title tells what a tap will do: remove when already a favourite, add otherwise.
			menu.findItem(R.id.menu_person_profile_favourite).setTitle(
					store.isFavourite(person) ? R.string.favourite_remove : R.string.favourite_add);
		} catch (IOException e) {
			displayCacheError(e);
		}
		return super.onCreateOptionsMenu(menu);
	}

	public void setupUi() {
		setTitle(person.getFirstName() + " " + person.getLastName());
		nameText.setText(person.getFirstName() + " " + person.getLastName());
		jobTitleAndCompanyText.setText(jobAndCompany(person.getJobTitle(), person.getCompany()));
		categoryText.setText(person.getCategory());
		ImageLoader.load(person.getImageUrl(), avatarImage);
		infoSection.setText(person.getAbout());
		// The non-short-circuit | makes every show run, so each line is set and shown or hidden;
		// with || the lines after the first one with text would be skipped.
		boolean connect = show(emailText, person.getEmail()) | show(phoneText, person.getPhone())
				| show(websiteText, person.getWebsite()) | show(twitterText, person.getTwitter())
				| show(facebookText, person.getFacebook()) | show(linkedinText, person.getLinkedin());
		connectSection.setVisibility(connect ? View.VISIBLE : View.GONE);
		activitySection.setVisibility(show(activityText, person.getActivity()) ? View.VISIBLE : View.GONE);
		// Hidden until sessions are found, so nothing shows while they load.
		sessionsSection.setVisibility(View.GONE);
		loadSessions();
	}

	/** Shows the text, or hides its view when there is none; returns whether it shows. */
	private static boolean show(TextView view, String text) {
		boolean shown = text != null && text.length() > 0;
		view.setText(text);
		view.setVisibility(shown ? View.VISIBLE : View.GONE);
		return shown;
	}

	/** Finds the event's sessions where this person speaks. */
	public void loadSessions() {
		try {
			ArrayList<ProgramSession> speaking = new ArrayList<ProgramSession>();
			for (ProgramSession session : service.getSessions()) {
				// Sessions without speaker ids are skipped; matching is by the person's id.
				if (session.getSpeakerIds() != null && session.getSpeakerIds().contains(person.getId())) {
					speaking.add(session);
				}
			}
			// Stored only after the whole search, so sessionsClicked never gets a half-filled
			// list.
			sessions = speaking;
			showSessions(speaking.size());
		} catch (RuntimeException e) {
			displayNetworkError(e);
		}
	}

	public void showSessions(int numSessions) {
		// Zero sessions hides the section; e.g. 2 shows it with the plural text for 2.
		sessionsSection.setVisibility(numSessions > 0 ? View.VISIBLE : View.GONE);
		sessionsText.setText(getResources().getQuantityString(R.plurals.sessions, numSessions, numSessions));
	}

	public void sessionsClicked() {
		// sessions starts as an empty list, so a click before loading ends opens an empty list
		// instead of fetching all sessions.
		startActivity(ListScreenActivity.sessions(this, sessions));
	}

	/** Adds the person to my favourites, or takes them out. */
	public void favourite() {
		try {
			store.toggleFavourite(person);
			// Rebuilds the menu so onCreateOptionsMenu reads the new favourite state.
			supportInvalidateOptionsMenu();
		} catch (IOException e) {
			displayCacheError(e);
		}
	}
}
