/*
 * Calls scoped to an edition first read the cached event model through DeviceStore, so
 * loadEventModel must have succeeded at some point before them. Calls scoped to the event need
 * only the resource. Request bodies are built from these ids, and local saves happen only after
 * the web service call returns.
 */
package au.com.ellaro.services;

import android.content.Context;
import android.util.Base64;

import au.com.ellaro.R;
import au.com.ellaro.domain.Comment;
import au.com.ellaro.domain.CommentModel;
import au.com.ellaro.domain.CompanyProductsPage;
import au.com.ellaro.domain.EventEditionId;
import au.com.ellaro.domain.EventId;
import au.com.ellaro.domain.Exhibitor;
import au.com.ellaro.domain.MyProfile;
import au.com.ellaro.domain.Person;
import au.com.ellaro.domain.PersonActivityPage;
import au.com.ellaro.domain.ProductList;
import au.com.ellaro.domain.ProgramSession;

import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.List;

/**
 * The screens' way to the CMS. It fills in the event (a resource), the edition (from the cached
 * event model) and my user id, and turns the screens' types into the request types. A failed call
 * throws a RuntimeException (a network error), a failed device store an IOException (a cache
 * error).
 */
public class EllaRoService {

	/**
	 * Every paged request asks for page 1 with this size. Later pages are never requested here.
	 */
	private static final int PAGE_SIZE = 50;

	private final EllaRoWebservice webservice = new EllaRoWebservice_();
	private final Context context;
	/**
	 * Its own DeviceStore, reading the same files as BaseActivity's, because both use the
	 * context's files folder.
	 */
	private final DeviceStore store;

	public EllaRoService(Context context) {
		this.context = context;
		store = new DeviceStore(context);
	}

	/**
	 * The CMS address, the system property cms.url. Image paths in the CMS's answers are relative
	 * to it.
	 */
	public static String cmsUrl() {
		// ImageLoader appends image paths to this value with nothing in between, so the value
		// should end where a path can follow.
		return System.getProperty("cms.url", "https://cms.example/");
	}

	private int getEventId() {
		return context.getResources().getInteger(R.integer.event_id);
	}

	/**
	 * Reads the cached model from disk on every call, and throws FileNotFoundException if no model
	 * was ever saved.
	 */
	private int getEventEditionId() throws IOException {
		return store.getEventModel().getEventEditionId();
	}

	/**
	 * The cache is overwritten only after the fetch returns, so a failed call leaves the old model
	 * in place.
	 */
	public void loadEventModel() throws IOException {
		store.saveEventModel(webservice.getEventForEventId(new EventId(getEventId())));
	}

	public List<Person> getPeople() throws IOException {
		return webservice.getAllPeopleForEventEdition(new EventEditionId(getEventEditionId())).getPeople();
	}

	/**
	 * Needs no cached model, so unlike its neighbours it throws no IOException.
	 */
	public List<ProgramSession> getSessions() {
		return webservice.getSessionsForEventId(new EventId(getEventId())).getSessions();
	}

	public List<Exhibitor> getExhibitors() throws IOException {
		return webservice.getGetExhibitors(new EventEditionId(getEventEditionId())).getExhibitors();
	}

	public ProductList getProducts(Exhibitor exhibitor) throws IOException {
		return webservice.getPagedProducts(new CompanyProductsPage(exhibitor.getId(), getEventEditionId(), 1, PAGE_SIZE))
				.getProducts();
	}

	public int getMyPostCount() throws IOException {
		return webservice.getNumberOfActivityPostsMadeByUser(myPosts()).getCount();
	}

	public List<CommentModel> getMyPosts() throws IOException {
		return webservice.getActivityForPerson(myPosts()).getItems();
	}

	/**
	 * DeviceStore.getMyProfile makes my id on first use, so this works before any profile has been
	 * posted.
	 */
	private PersonActivityPage myPosts() throws IOException {
		return new PersonActivityPage(store.getMyProfile().getId(), getEventEditionId(), 1, PAGE_SIZE);
	}

	/**
	 * Sends my profile with its photo, if there is one, and keeps it on the device.
	 */
	public void postProfile(MyProfile profile, File photo) throws IOException {
		// The send comes first. If it throws, the profile is not saved on the device.
		webservice.addProfile(new MyProfileHolder(profile, getEventEditionId(), encode(photo)));
		store.saveMyProfile(profile);
	}

	public void postComment(Comment comment) throws IOException {
		// A comment about no session or no exhibitor sends null for that id.
		Integer sessionId = comment.getSession() == null ? null : comment.getSession().getId();
		Integer exhibitorId = comment.getExhibitor() == null ? null : comment.getExhibitor().getId();
		File photo = comment.getImagePath() == null ? null : new File(comment.getImagePath());
		webservice.addPost(new CommentModel(store.getMyProfile().getId(), getEventEditionId(), sessionId, exhibitorId,
				comment.getText(), encode(photo), comment.isPostToFacebook(), comment.isPostToTwitter()));
	}

	/**
	 * Returns null when there is no file or the file is missing. Otherwise it reads the whole file
	 * into an array of its length and encodes it as base64 on one line, since NO_WRAP leaves out
	 * line breaks. Example: a 3-byte file gives 4 characters, and a 10-byte file gives 16 with
	 * padding.
	 */
	private static String encode(File photo) throws IOException {
		if (photo == null || !photo.exists()) {
			return null;
		}
		byte[] bytes = new byte[(int) photo.length()];
		DataInputStream in = new DataInputStream(new FileInputStream(photo));
		try {
			in.readFully(bytes);
		} finally {
			in.close();
		}
		return Base64.encodeToString(bytes, Base64.NO_WRAP);
	}
}
