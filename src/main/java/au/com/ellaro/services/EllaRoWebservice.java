/*
 * Declares each call the app makes to the CMS. Every method maps to one POST path under the root
 * URL, sends its single argument as the request body, and reads the response into the declared
 * return type, or reads nothing for void methods. EllaRoWebservice_ implements the same methods
 * one by one, so a new or renamed path has to be changed in both places.
 */
package au.com.ellaro.services;

import au.com.ellaro.domain.ActivityListWrapper;
import au.com.ellaro.domain.ActivityPage;
import au.com.ellaro.domain.CommentModel;
import au.com.ellaro.domain.CompanyProductsPage;
import au.com.ellaro.domain.DevicePushNotificationRegistration;
import au.com.ellaro.domain.EventEditionDescriptionWrapper;
import au.com.ellaro.domain.EventEditionId;
import au.com.ellaro.domain.EventId;
import au.com.ellaro.domain.EventWrapper;
import au.com.ellaro.domain.ExhibitorActivityPage;
import au.com.ellaro.domain.ExhibitorsList;
import au.com.ellaro.domain.PersonActivityCount;
import au.com.ellaro.domain.PersonActivityPage;
import au.com.ellaro.domain.PersonList;
import au.com.ellaro.domain.ProductListWrapper;
import au.com.ellaro.domain.PushNotificationList;
import au.com.ellaro.domain.SentNotifications;
import au.com.ellaro.domain.SessionActivityPage;
import au.com.ellaro.domain.SessionList;
import au.com.ellaro.domain.WebserviceResult;

import com.googlecode.androidannotations.annotations.rest.Post;
import com.googlecode.androidannotations.annotations.rest.Rest;

import org.springframework.http.converter.ByteArrayHttpMessageConverter;
import org.springframework.http.converter.StringHttpMessageConverter;
import org.springframework.http.converter.json.GsonHttpMessageConverter;

/**
 * The annotation processor builds the implementation from these declarations. The converter list
 * is copied into it by hand, so changes here must be made there too; the implementation takes the
 * root URL's host from the cms.url setting.
 */
@Rest(rootUrl = "https://cms.example//ajaxmanager/ajaxmanager.aspx", converters = { GsonHttpMessageConverter.class, ByteArrayHttpMessageConverter.class, StringHttpMessageConverter.class })
interface EllaRoWebservice {
	// The path /GetEventModel differs from the method name; the implementation posts to the same
	// path.
	@Post("/GetEventModel")
	public EventWrapper getEventForEventId(EventId eventId);
	
	// Takes the same EventId as getEventForEventId and getEventEdition; only the path and the
	// result type differ.
	@Post("/GetSessionsForEventId")
	public SessionList getSessionsForEventId(EventId eventId);

	@Post("/GetEventEdition")
	public EventEditionDescriptionWrapper getEventEdition(EventId eventId);
	
	// The four activity calls all return ActivityListWrapper and differ only in the page type sent
	// and the path posted to.
	@Post("/GetActivityItems")
	public ActivityListWrapper getPagedActivityItems(ActivityPage activityPage);
	
	@Post("/GetActivityForSession")
	public ActivityListWrapper getPagedSessionActivityItems(SessionActivityPage activityPage);

	@Post("/GetActivityForExhibitor")
	public ActivityListWrapper getPagedExhibitorActivityItems(ExhibitorActivityPage activityPage);

	@Post("/GetActivityForPerson")
	public ActivityListWrapper getActivityForPerson(PersonActivityPage activityPage);

	@Post("/GetPagedProductsForCompanyWithIdAndEventEdition")
	public ProductListWrapper getPagedProducts(CompanyProductsPage productPage);

	// Void: the response body is ignored, so success shows only as the absence of an exception.
	@Post("/AddProfile")
	public void addProfile(MyProfileHolder wrapper);
	
	@Post("/PostActivity")
	public void addPost(CommentModel comment);

	// The path carries a ByType suffix that the method name lacks; the implementation uses the
	// same path.
	@Post("/GetSentNotificationsForEventIdByType")
	public PushNotificationList getSentNotificationsForEventId(SentNotifications request);

	// Unlike the two void posts, the reply to this registration is read back as a
	// WebserviceResult.
	@Post("/AddPushNotificationDeviceByType")
	public WebserviceResult addPushNotificationDevice(DevicePushNotificationRegistration registration);

	@Post("/GetAllPeopleForEventEdition")
	public PersonList getAllPeopleForEventEdition(EventEditionId eventEditionId);

	// The doubled Get in the method name stands as declared; the path is /GetExhibitors.
	@Post("/GetExhibitors")
	public ExhibitorsList getGetExhibitors(EventEditionId eventEditionId);
	
	// Takes the same PersonActivityPage as getActivityForPerson but returns a count object in
	// place of the activity list.
	@Post("/NumberOfActivityPostsMadeByUser")
	public PersonActivityCount getNumberOfActivityPostsMadeByUser(PersonActivityPage request);
}
