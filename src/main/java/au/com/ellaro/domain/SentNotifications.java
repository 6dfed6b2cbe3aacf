/*
 * Request body that names an event and a device type, written by Gson under EventId and
 * DeviceType.
 */
package au.com.ellaro.domain;

import com.google.gson.annotations.SerializedName;

public class SentNotifications {

	@SerializedName("EventId")
	private int eventId;

	@SerializedName("DeviceType")
	private String deviceType;

	public SentNotifications(int eventId, String deviceType) {
		this.eventId = eventId;
		this.deviceType = deviceType;
	}
}
