/*
 * Single-field request body that EllaRoService builds from the edition id of the cached event
 * model.
 */
package au.com.ellaro.domain;

import com.google.gson.annotations.SerializedName;

public class EventEditionId {

	@SerializedName("EventEditionId")
	private int eventEditionId;

	public EventEditionId(int eventEditionId) {
		this.eventEditionId = eventEditionId;
	}
}
