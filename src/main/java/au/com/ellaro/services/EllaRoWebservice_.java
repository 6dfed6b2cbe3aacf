/*
 * Implements each web service call by hand. The constructor builds one RestTemplate with Gson,
 * byte-array and string converters and fixes the root URL from the CMS address. Each method then
 * wraps its argument in an HttpEntity with empty headers, POSTs it to the root URL plus its path,
 * and returns the response body read into the result type. The two fields are the only state, so
 * all calls share one template and one URL. No method catches exceptions, so network and HTTP
 * errors reach the caller.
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

import org.springframework.http.HttpEntity;
import org.springframework.http.HttpHeaders;
import org.springframework.http.HttpMethod;
import org.springframework.http.converter.ByteArrayHttpMessageConverter;
import org.springframework.http.converter.StringHttpMessageConverter;
import org.springframework.http.converter.json.GsonHttpMessageConverter;
import org.springframework.web.client.RestTemplate;

public class EllaRoWebservice_ implements EllaRoWebservice {

	/**
	 * Set once in the constructor, so a later change to the cms.url setting is not seen by an
	 * existing instance.
	 */
	private String rootUrl;
	/**
	 * Shared by every call; its converter list decides how request bodies are written and
	 * responses are read.
	 */
	private RestTemplate restTemplate;

	public EllaRoWebservice_() {
		restTemplate = new RestTemplate();
		// Converters are tried in list order, so Gson is checked before the byte-array and string
		// converters added after it.
		restTemplate.getMessageConverters().add(
				new GsonHttpMessageConverter());
		restTemplate.getMessageConverters().add(
				new ByteArrayHttpMessageConverter());
		restTemplate.getMessageConverters().add(
				new StringHttpMessageConverter());
		// The CMS address comes from the cms.url setting. Every path below starts with "/" and is
		// simply concatenated onto it.
		rootUrl = EllaRoService.cmsUrl() + "/ajaxmanager/ajaxmanager.aspx";
	}


	/**
	 * The edition id is written as the JSON body by the Gson converter; getBody returns the parsed
	 * PersonList, or null if the response has no body.
	 */
	public PersonList getAllPeopleForEventEdition(EventEditionId eventEditionId) {
		// Headers are left empty; the converter that writes the body supplies the content type.
		HttpHeaders httpHeaders = new HttpHeaders();
		HttpEntity<EventEditionId> request = new HttpEntity<EventEditionId>(
				eventEditionId, httpHeaders);
		return restTemplate.exchange(
				rootUrl.concat("/GetAllPeopleForEventEdition"), HttpMethod.POST,
				request, PersonList.class).getBody();
	}

	/**
	 * Uses the same request type as getActivityForPerson but reads a PersonActivityCount from the
	 * reply.
	 */
	@Override
	public PersonActivityCount getNumberOfActivityPostsMadeByUser(
			PersonActivityPage request) {
		HttpHeaders httpHeaders = new HttpHeaders();
		HttpEntity<PersonActivityPage> httpRequest = new HttpEntity<PersonActivityPage>(request, httpHeaders);
		return restTemplate.exchange(
				rootUrl.concat("/NumberOfActivityPostsMadeByUser"), HttpMethod.POST,
				httpRequest, PersonActivityCount.class).getBody();
	}
	
	/**
	 * Posts the edition id to /GetExhibitors and returns the parsed ExhibitorsList.
	 */
	@Override
	public ExhibitorsList getGetExhibitors(EventEditionId eventEditionId) {
		HttpHeaders httpHeaders = new HttpHeaders();
		HttpEntity<EventEditionId> request = new HttpEntity<EventEditionId>(
				eventEditionId, httpHeaders);
		return restTemplate.exchange(
				rootUrl.concat("/GetExhibitors"), HttpMethod.POST,
				request, ExhibitorsList.class).getBody();
	}

	@Override
	public ActivityListWrapper getActivityForPerson(PersonActivityPage page) {
		HttpHeaders httpHeaders = new HttpHeaders();
		HttpEntity<PersonActivityPage> request = new HttpEntity<PersonActivityPage>(
				page, httpHeaders);
		return restTemplate.exchange(
				rootUrl.concat("/GetActivityForPerson"), HttpMethod.POST,
				request, ActivityListWrapper.class).getBody();
	}

	/**
	 * Posts to the ByType path and returns the server's reply as a WebserviceResult.
	 */
	public WebserviceResult addPushNotificationDevice(DevicePushNotificationRegistration registration) {
		HttpHeaders httpHeaders = new HttpHeaders();
		HttpEntity<DevicePushNotificationRegistration> request = new HttpEntity<DevicePushNotificationRegistration>(
				registration, httpHeaders);
		return restTemplate.exchange(
				rootUrl.concat("/AddPushNotificationDeviceByType"), HttpMethod.POST,
				request, WebserviceResult.class).getBody();
	}

	/**
	 * Sends the EventId as the body and parses the reply as a SessionList.
	 */
	public SessionList getSessionsForEventId(EventId eventId) {
		HttpHeaders httpHeaders = new HttpHeaders();
		HttpEntity<EventId> request = new HttpEntity<EventId>(
				eventId, httpHeaders);
		return restTemplate.exchange(
				rootUrl.concat("/GetSessionsForEventId"), HttpMethod.POST,
				request, SessionList.class).getBody();
	}

	/**
	 * The path /GetEventModel differs from the method name but matches the interface.
	 */
	public EventWrapper getEventForEventId(EventId eventId) {
		HttpHeaders httpHeaders = new HttpHeaders();
		HttpEntity<EventId> request = new HttpEntity<EventId>(eventId,
				httpHeaders);
		return restTemplate.exchange(rootUrl.concat("/GetEventModel"),
				HttpMethod.POST, request, EventWrapper.class).getBody();
	}

	/**
	 * A null response type makes exchange read no body. A status of 4xx or 5xx still throws from
	 * the template's default error handler, so returning normally is the only sign of success.
	 */
	public void addProfile(MyProfileHolder wrapper) {
		HttpHeaders httpHeaders = new HttpHeaders();
		HttpEntity<MyProfileHolder> request = new HttpEntity<MyProfileHolder>(
				wrapper, httpHeaders);
		restTemplate.exchange(rootUrl.concat("/AddProfile"), HttpMethod.POST,
				request, null);
	}

	/**
	 * Posts to the ByType path and parses the reply as a PushNotificationList.
	 */
	public PushNotificationList getSentNotificationsForEventId(
			SentNotifications pushNotificationRequest) {
		HttpHeaders httpHeaders = new HttpHeaders();
		HttpEntity<SentNotifications> request = new HttpEntity<SentNotifications>(
				pushNotificationRequest, httpHeaders);
		return restTemplate
				.exchange(rootUrl.concat("/GetSentNotificationsForEventIdByType"),
						HttpMethod.POST, request, PushNotificationList.class)
				.getBody();
	}

	/**
	 * Same pattern as the other activity calls; only the page type and the path differ.
	 */
	public ActivityListWrapper getPagedSessionActivityItems(
			SessionActivityPage request) {
		HttpHeaders httpHeaders = new HttpHeaders();
		HttpEntity<SessionActivityPage> post = new HttpEntity<SessionActivityPage>(
				request, httpHeaders);
		return restTemplate.exchange(
				rootUrl.concat("/GetActivityForSession"), HttpMethod.POST,
				post, ActivityListWrapper.class).getBody();
	}

	/**
	 * The request carries the company and paging data; the reply is one page parsed as a
	 * ProductListWrapper.
	 */
	public ProductListWrapper getPagedProducts(CompanyProductsPage request) {
		HttpHeaders httpHeaders = new HttpHeaders();
		HttpEntity<CompanyProductsPage> post = new HttpEntity<CompanyProductsPage>(
				request, httpHeaders);
		return restTemplate
				.exchange(
						rootUrl.concat("/GetPagedProductsForCompanyWithIdAndEventEdition"),
						HttpMethod.POST, post, ProductListWrapper.class)
				.getBody();
	}

	/**
	 * Takes the same EventId as getEventForEventId but parses the reply as an
	 * EventEditionDescriptionWrapper.
	 */
	public EventEditionDescriptionWrapper getEventEdition(EventId eventId) {
		HttpHeaders httpHeaders = new HttpHeaders();
		HttpEntity<EventId> post = new HttpEntity<EventId>(eventId, httpHeaders);
		return restTemplate.exchange(rootUrl.concat("/GetEventEdition"),
				HttpMethod.POST, post, EventEditionDescriptionWrapper.class)
				.getBody();
	}

	/**
	 * Posts the exhibitor page to /GetActivityForExhibitor and reads an ActivityListWrapper.
	 */
	public ActivityListWrapper getPagedExhibitorActivityItems(
			ExhibitorActivityPage request) {
		HttpHeaders httpHeaders = new HttpHeaders();
		HttpEntity<ExhibitorActivityPage> post = new HttpEntity<ExhibitorActivityPage>(
				request, httpHeaders);
		return restTemplate.exchange(rootUrl.concat("/GetActivityForExhibitor"),
				HttpMethod.POST, post, ActivityListWrapper.class).getBody();
	}

	/**
	 * Like addProfile, this passes a null response type, so any reply body is dropped and only an
	 * exception signals failure.
	 */
	public void addPost(CommentModel post) {
		HttpHeaders httpHeaders = new HttpHeaders();
		HttpEntity<CommentModel> request = new HttpEntity<CommentModel>(post,
				httpHeaders);
		restTemplate.exchange(rootUrl.concat("/PostActivity"), HttpMethod.POST, request,
				null);
	}

	/**
	 * General activity feed: posts the ActivityPage and returns the parsed ActivityListWrapper, or
	 * null if the reply is empty.
	 */
	public ActivityListWrapper getPagedActivityItems(ActivityPage request) {
		HttpHeaders httpHeaders = new HttpHeaders();
		HttpEntity<ActivityPage> post = new HttpEntity<ActivityPage>(request,
				httpHeaders);
		return restTemplate.exchange(rootUrl.concat("/GetActivityItems"),
				HttpMethod.POST, post, ActivityListWrapper.class).getBody();
	}

}
