/*
 * Calls the web service client directly against the class's stub CMS and checks the stub's seeded
 * data: event 12 belongs to edition 7, edition 7 has six people and three sessions, and its floor
 * plan image is 200 pixels wide. One stub serves every test of the class, so writes persist
 * between tests. Each test posts under its own ids, and the profile test ends with its entry
 * hidden, so the count of six people does not depend on test order.
 */
package au.com.ellaro.services;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.graphics.BitmapFactory;

import au.com.ellaro.CmsTest;
import au.com.ellaro.domain.ActivityPage;
import au.com.ellaro.domain.CommentModel;
import au.com.ellaro.domain.CompanyProductsPage;
import au.com.ellaro.domain.DevicePushNotificationRegistration;
import au.com.ellaro.domain.EventEditionId;
import au.com.ellaro.domain.EventId;
import au.com.ellaro.domain.ExhibitorActivityPage;
import au.com.ellaro.domain.FloorPlan;
import au.com.ellaro.domain.MyProfile;
import au.com.ellaro.domain.Person;
import au.com.ellaro.domain.PersonActivityPage;
import au.com.ellaro.domain.ProductListWrapper;
import au.com.ellaro.domain.SentNotifications;
import au.com.ellaro.domain.SessionActivityPage;

import org.junit.Test;

import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class EllaRoWebserviceTest extends CmsTest {

	/**
	 * JUnit builds a new test instance per test, so each test gets its own client.
	 */
	private final EllaRoWebservice_ webservice = new EllaRoWebservice_();

	@Test
	public void eventModelGivesTheEditionAndAFloorPlanWhoseImageIsServed() throws Exception {
		assertEquals(7, webservice.getEventForEventId(new EventId(12)).getEventEditionId());
		assertEquals("Hair Expo 2026", webservice.getEventEdition(new EventId(12)).getName());
		assertEquals(3, webservice.getSessionsForEventId(new EventId(12)).getSessions().size());
		// An unknown event gives an empty session list rather than an error.
		assertTrue(webservice.getSessionsForEventId(new EventId(99)).getSessions().isEmpty());
		FloorPlan floorPlan = webservice.getEventForEventId(new EventId(12)).getFloorPlan();
		assertEquals(200, BitmapFactory.decodeStream(new URL(floorPlan.getOverviewImageUrl()).openStream()).getWidth());
	}

	@Test
	public void peopleOfTheEditionComeBackWithTheirFields() {
		List<Person> people = webservice.getAllPeopleForEventEdition(new EventEditionId(7)).getPeople();
		assertEquals(6, people.size());
		Person anna = people.get(0);
		assertEquals("Adams", anna.getLastName());
		assertEquals("Salon One", anna.getCompany());
		assertEquals("Speaker", anna.getCategory());
		assertTrue(webservice.getAllPeopleForEventEdition(new EventEditionId(8)).getPeople().isEmpty());
	}

	@Test
	public void aPostShowsInEveryActivityPageItBelongsToAndCountsForItsPoster() {
		PersonActivityPage byPoster = new PersonActivityPage("poster", 7, 1, 10);
		// Starts at zero, so the later count of 1 comes from the single post below.
		assertEquals(0, webservice.getNumberOfActivityPostsMadeByUser(byPoster).getCount());
		// The post names session 101 and exhibitor 2, so it appears in those pages but not in
		// session 102's.
		webservice.addPost(new CommentModel("poster", 7, 101, 2, "Great show", "AQID", true, false));

		CommentModel post = webservice.getPagedActivityItems(new ActivityPage(7, 1, 10)).getItems().get(0);
		assertEquals("Great show", post.getText());
		assertTrue(post.isPostToFacebook());
		assertEquals(1, webservice.getPagedSessionActivityItems(new SessionActivityPage(101, 7, 1, 10)).getItems().size());
		assertEquals(0, webservice.getPagedSessionActivityItems(new SessionActivityPage(102, 7, 1, 10)).getItems().size());
		assertEquals(1, webservice.getPagedExhibitorActivityItems(new ExhibitorActivityPage(2, 7, 1, 10)).getItems().size());
		assertEquals(1, webservice.getActivityForPerson(byPoster).getItems().size());
		assertEquals(1, webservice.getNumberOfActivityPostsMadeByUser(byPoster).getCount());
	}

	@Test
	public void anAddedProfileShowsAmongThePeopleUnlessHidden() {
		MyProfile profile = new MyProfile();
		profile.setId("me");
		profile.setFirstName("Zoe");
		webservice.addProfile(new MyProfileHolder(profile, 7, null));
		assertTrue(ids().contains("me"));
		// The same profile object is added again with visible false. The id's absence then shows
		// that the earlier visible entry is no longer listed.
		profile.setVisible(false);
		webservice.addProfile(new MyProfileHolder(profile, 7, null));
		assertFalse(ids().contains("me"));
	}

	/**
	 * Ids of edition 7's people as the stub now lists them.
	 */
	private List<String> ids() {
		List<String> ids = new ArrayList<String>();
		for (Person person : webservice.getAllPeopleForEventEdition(new EventEditionId(7)).getPeople()) {
			ids.add(person.getId());
		}
		return ids;
	}

	@Test
	public void productsComeBackPaged() {
		// Page 2 of size 2 over three products holds only the third, while the total still reports
		// all three.
		ProductListWrapper second = webservice.getPagedProducts(new CompanyProductsPage(1, 7, 2, 2));
		assertEquals(3, second.getTotalCount());
		assertEquals(1, second.getProducts().size());
		assertEquals("Shine Mask", second.getProducts().get(0).getName());
		// Company 3 has no products, so any page of it is empty.
		assertTrue(webservice.getPagedProducts(new CompanyProductsPage(3, 7, 1, 10)).getProducts().isEmpty());
	}

	@Test
	public void aPushDeviceRegistersOnceAndSentNotificationsComeBackByType() {
		DevicePushNotificationRegistration device = new DevicePushNotificationRegistration(12, "android", "token");
		assertTrue(webservice.addPushNotificationDevice(device).isSuccess());
		// Registering the same device again reports no success.
		assertFalse(webservice.addPushNotificationDevice(device).isSuccess());
		assertEquals(Arrays.asList("Doors open at 9:00", "Colour trends starts in Hall 1"),
				webservice.getSentNotificationsForEventId(new SentNotifications(12, "android")).getNotifications());
	}

	@Test
	public void standAtFindsTheStandUnderAPointAndTheEarlierWhereTwoOverlap() {
		FloorPlan floorPlan = webservice.getEventForEventId(new EventId(12)).getFloorPlan();
		// Points are fractions of the 200 by 100 image, so pixel (155, 30) is passed as (0.775,
		// 0.3). The last two calls hit no stand and give null.
		assertEquals("C1", floorPlan.getStandAt(155 / 200f, 30 / 100f, 200, 100).getName());
		assertEquals("B1", floorPlan.getStandAt(100 / 200f, 30 / 100f, 200, 100).getName());
		assertEquals("A1", floorPlan.getStandAt(55 / 200f, 30 / 100f, 200, 100).getName());
		assertNull(floorPlan.getStandAt(115 / 200f, 80 / 100f, 200, 100));
		assertNull(floorPlan.getStandAt(0.5f, 0.03f, 200, 100));
	}
}
