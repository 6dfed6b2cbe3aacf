/*
 * Wraps the strings the CMS returns under Notifications, one string per notification.
 */
package au.com.ellaro.domain;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class PushNotificationList {

	@SerializedName("Notifications")
	private List<String> notifications;

	public List<String> getNotifications() {
		return notifications;
	}
}
