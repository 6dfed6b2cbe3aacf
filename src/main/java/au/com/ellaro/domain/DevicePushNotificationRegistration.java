/*
 * Request body that ties a device's push token and device type to an event. Gson writes it under
 * the CMS's capitalised key names.
 */
package au.com.ellaro.domain;

import com.google.gson.annotations.SerializedName;

public class DevicePushNotificationRegistration {

	@SerializedName("EventId")
	private int eventId;

	@SerializedName("DeviceType")
	private String deviceType;

	@SerializedName("DeviceToken")
	private String deviceToken;

	public DevicePushNotificationRegistration(int eventId, String deviceType, String deviceToken) {
		this.eventId = eventId;
		this.deviceType = deviceType;
		this.deviceToken = deviceToken;
	}
}
