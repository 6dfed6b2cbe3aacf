/*
 * Built by EllaRoService.postProfile with the edition id from the cached model. Image is null when
 * there is no photo file.
 */
package au.com.ellaro.services;

import au.com.ellaro.domain.MyProfile;

import com.google.gson.annotations.SerializedName;

/**
 * The AddProfile request: my profile for an event edition, with its photo base64-encoded.
 */
public class MyProfileHolder {

	@SerializedName("Profile")
	private MyProfile profile;

	@SerializedName("EventEditionId")
	private int eventEditionId;

	@SerializedName("Image")
	private String image;

	public MyProfileHolder(MyProfile profile, int eventEditionId, String image) {
		this.profile = profile;
		this.eventEditionId = eventEditionId;
		this.image = image;
	}
}
