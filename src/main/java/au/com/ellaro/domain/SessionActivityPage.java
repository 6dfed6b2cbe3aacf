/*
 * Activity page request narrowed to one programme session. Gson writes SessionId with the
 * inherited edition and paging fields.
 */
package au.com.ellaro.domain;

import com.google.gson.annotations.SerializedName;

public class SessionActivityPage extends ActivityPage {

	@SerializedName("SessionId")
	private int sessionId;

	public SessionActivityPage(int sessionId, int eventEditionId, int pageNumber, int pageSize) {
		super(eventEditionId, pageNumber, pageSize);
		this.sessionId = sessionId;
	}
}
