/*
 * Drives the people list and person profile screens against the stub. The list groups edition 7's
 * six people under their letters, can be narrowed by a category from the filter menu, and opens a
 * profile on a tap. A list given in the intent is shown without a request. The profile hides empty
 * links and sections, loads its session count in the background, toggles the favourite in the
 * device store and cuts its info text to three lines. A network failure shows an error and closes
 * the list once dismissed.
 */
package au.com.ellaro.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import au.com.ellaro.CmsTest;
import au.com.ellaro.R;
import au.com.ellaro.domain.Person;
import au.com.ellaro.services.DeviceStore;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import se.emilsjolander.stickylistheaders.StickyListHeadersAdapter;

import java.util.ArrayList;
import java.util.List;

public class PeopleAndProfileTest extends CmsTest {

	@Before
	public void startedFromTheLauncher() throws Exception {
		loadEventModel();
	}

	@Test
	public void peopleAreListedByLetterNarrowedByCategoryAndOpenTheirProfile() throws Exception {
		final PeopleActivity_ activity = Robolectric.buildActivity(PeopleActivity_.class).setup().get();
		waitFor(() -> activity.listView.getAdapter() != null);
		StickyListHeadersAdapter adapter = activity.listView.getAdapter();
		assertEquals(6, adapter.getCount());
		// getHeaderId returns a long, so the char widens to its code; the first row is headed A
		// and the sixth F.
		assertEquals('A', adapter.getHeaderId(0));
		assertEquals('F', adapter.getHeaderId(5));
		assertEquals(View.GONE, activity.progressBar.getVisibility());

		shadowOf(activity).clickMenuItem(R.id.menu_filter);
		AlertDialog filter = (AlertDialog) ShadowDialog.getLatestDialog();
		// Item 3 of the filter dialog is Visitor, and choosing it leaves two people.
		assertEquals("Visitor", filter.getListView().getAdapter().getItem(3));
		shadowOf(filter).clickOnItem(3);
		waitFor(() -> activity.listView.getAdapter().getCount() == 2);
		assertEquals("Clarke", ((Person) activity.listView.getAdapter().getItem(0)).getLastName());

		ListView list = activity.listView.getWrappedList();
		// Clicks go through the wrapped ListView; row 0 is then the person with id p3.
		list.performItemClick(list.getChildAt(0), 0, 0);
		Intent started = shadowOf(activity).getNextStartedActivity();
		assertEquals(PersonProfileActivity_.class.getName(), started.getComponent().getClassName());
		assertEquals("p3", ((Person) started.getSerializableExtra("PERSON")).getId());
	}

	@Test
	public void aGivenListIsShownWithoutAskingTheCms() throws Exception {
		// People 4 and 5 are read before the stub is stopped. With the stub down, the two rows can
		// only come from the intent.
		ArrayList<Person> favourites = new ArrayList<Person>(people().subList(4, 6));
		cms.stop();
		try {
			PeopleActivity_ activity = Robolectric.buildActivity(PeopleActivity_.class,
					PeopleActivity_.intent(RuntimeEnvironment.getApplication()).extraDisplayList(favourites).get()).setup().get();
			waitFor(() -> activity.listView.getAdapter() != null);
			assertEquals(2, activity.listView.getAdapter().getCount());
		} finally {
			startCms();
		}
	}

	@Test
	public void aProfileShowsItsFieldsHidesEmptyLinksCountsSessionsAndTogglesTheFavourite() throws Exception {
		Person anna = people().get(0);
		final PersonProfileActivity_ activity = profile(anna);
		assertEquals("Anna Adams", activity.nameText.getText().toString());
		assertEquals("Stylist, Salon One", activity.jobTitleAndCompanyText.getText().toString());
		assertEquals(View.VISIBLE, activity.emailText.getVisibility());
		assertEquals(View.GONE, activity.facebookText.getVisibility());
		assertEquals(View.GONE, activity.linkedinText.getVisibility());
		assertEquals(View.VISIBLE, activity.activitySection.getVisibility());
		// The session count loads in the background, so the test waits for the section to show.
		waitFor(() -> activity.sessionsSection.getVisibility() == View.VISIBLE);
		assertEquals("Speaks at 2 sessions", activity.sessionsText.getText().toString());

		activity.findViewById(R.id.person_profile_sessions).performClick();
		Intent sessions = shadowOf(activity).getNextStartedActivity();
		assertEquals(2, ((List<?>) sessions.getSerializableExtra(ListScreenActivity.EXTRA_SESSIONS)).size());

		DeviceStore store = new DeviceStore(activity);
		// The first click adds p1 to the favourites and the second removes it.
		shadowOf(activity).clickMenuItem(R.id.menu_person_profile_favourite);
		assertEquals("p1", store.getFavourites().get(0).getId());
		shadowOf(activity).clickMenuItem(R.id.menu_person_profile_favourite);
		assertTrue(store.getFavourites().isEmpty());
	}

	@Test
	public void aProfileWithoutLinksActivityOrSessionsHidesThoseSections() throws Exception {
		final PersonProfileActivity_ activity = profile(people().get(4));
		assertEquals(View.GONE, activity.connectSection.getVisibility());
		assertEquals(View.GONE, activity.activitySection.getVisibility());
		// Gives a background session load time to finish and runs posted work, so a late show of
		// the section would be caught.
		Thread.sleep(300);
		waitFor(() -> true);
		assertEquals(View.GONE, activity.sessionsSection.getVisibility());
	}

	@Test
	public void theInfoTextIsCutUntilItsButtonShowsItWhole() throws Exception {
		PersonProfileActivity_ activity = profile(people().get(0));
		TextView info = (TextView) activity.findViewById(R.id.profile_info_text);
		// Three lines until the button is clicked, then no limit, as ProfileInfoView sets it.
		assertEquals(3, info.getMaxLines());
		activity.findViewById(R.id.profile_info_button).performClick();
		assertEquals(Integer.MAX_VALUE, info.getMaxLines());
	}

	@Test
	public void aNetworkFailureShowsTheErrorAndClosesTheScreen() throws Exception {
		cms.stop();
		try {
			final PeopleActivity_ activity = Robolectric.buildActivity(PeopleActivity_.class).setup().get();
			waitFor(() -> ShadowDialog.getLatestDialog() != null);
			AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
			assertEquals(activity.getString(R.string.error_network_title), shadowOf(dialog).getTitle());
			// The screen stays open while the dialog is up and finishes once it is dismissed.
			assertFalse(activity.isFinishing());
			dialog.dismiss();
			waitFor(() -> activity.isFinishing());
		} finally {
			startCms();
		}
	}

	/**
	 * Opens a profile screen for the given person passed in the intent.
	 */
	private static PersonProfileActivity_ profile(Person person) {
		return Robolectric.buildActivity(PersonProfileActivity_.class,
				PersonProfileActivity_.intent(RuntimeEnvironment.getApplication()).person(person).get()).setup().get();
	}

	/**
	 * Edition 7's people straight from the stub, for use as screen input.
	 */
	private static List<Person> people() throws Exception {
		return new au.com.ellaro.services.EllaRoWebservice_().getAllPeopleForEventEdition(new au.com.ellaro.domain.EventEditionId(7))
				.getPeople();
	}
}
