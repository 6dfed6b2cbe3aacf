/*
 * The event model fetched from the CMS, which DeviceStore caches whole. Writing it needs every
 * non-transient field to be serializable, the floor plan included.
 */
package au.com.ellaro.domain;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class EventWrapper implements Serializable {

	private static final long serialVersionUID = 1L;

	@SerializedName("EventEditionId")
	private int eventEditionId;

	@SerializedName("FloorPlan")
	private FloorPlan floorPlan;

	public int getEventEditionId() {
		return eventEditionId;
	}

	public FloorPlan getFloorPlan() {
		return floorPlan;
	}
}
