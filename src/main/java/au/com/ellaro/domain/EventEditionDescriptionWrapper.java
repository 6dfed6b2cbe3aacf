/*
 * An event edition's id and name as Gson reads them from the CMS. No setters exist, so only
 * deserialization fills them.
 */
package au.com.ellaro.domain;

import com.google.gson.annotations.SerializedName;

public class EventEditionDescriptionWrapper {

	@SerializedName("EventEditionId")
	private int eventEditionId;

	@SerializedName("Name")
	private String name;

	public int getEventEditionId() {
		return eventEditionId;
	}

	public String getName() {
		return name;
	}
}
