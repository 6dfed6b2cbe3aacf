/*
 * Request body that picks one page of activity posts for an event edition. Subclasses add the
 * person, session or exhibitor to filter by, and Gson writes these inherited fields alongside
 * their own.
 */
package au.com.ellaro.domain;

import com.google.gson.annotations.SerializedName;

public class ActivityPage {

	@SerializedName("EventEditionId")
	private int eventEditionId;

	@SerializedName("PageNumber")
	private int pageNumber;

	@SerializedName("PageSize")
	private int pageSize;

	public ActivityPage(int eventEditionId, int pageNumber, int pageSize) {
		this.eventEditionId = eventEditionId;
		this.pageNumber = pageNumber;
		this.pageSize = pageSize;
	}
}
