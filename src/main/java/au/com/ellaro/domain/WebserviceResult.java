/*
 * The CMS's generic answer: whether a call succeeded, and a message to go with it.
 */
package au.com.ellaro.domain;

import com.google.gson.annotations.SerializedName;

public class WebserviceResult {

	@SerializedName("Success")
	private boolean success;

	@SerializedName("Message")
	private String message;

	public boolean isSuccess() {
		return success;
	}

	public String getMessage() {
		return message;
	}
}
