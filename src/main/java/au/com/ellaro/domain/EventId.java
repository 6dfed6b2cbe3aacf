/*
 * Single-field request body, which EllaRoService fills from the event_id integer resource.
 */
package au.com.ellaro.domain;

import com.google.gson.annotations.SerializedName;

public class EventId {

	@SerializedName("EventId")
	private int eventId;

	public EventId(int eventId) {
		this.eventId = eventId;
	}
}
