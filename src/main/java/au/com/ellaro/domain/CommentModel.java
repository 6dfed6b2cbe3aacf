/*
 * One activity post in the CMS's JSON form. EllaRoService.postComment builds it for sending, and
 * Gson reads it back from activity pages.
 */
package au.com.ellaro.domain;

import com.google.gson.annotations.SerializedName;

/**
 * A post as the CMS takes it in PostActivity and gives it back in the activity pages.
 */
public class CommentModel {

	@SerializedName("UserId")
	private String userId;

	@SerializedName("EventEditionId")
	private int eventEditionId;

	/**
	 * Boxed, so that a post about no session can carry null instead of an id. The exhibitor id
	 * below follows the same rule.
	 */
	@SerializedName("SessionId")
	private Integer sessionId;

	@SerializedName("ExhibitorId")
	private Integer exhibitorId;

	@SerializedName("Text")
	private String text;

	/** The photo, base64-encoded, as the post carries it. */
	@SerializedName("Image")
	private String image;

	/** Where the CMS serves the posted photo. */
	@SerializedName("ImageUrl")
	private String imageUrl;

	@SerializedName("PostToFacebook")
	private boolean postToFacebook;

	@SerializedName("PostToTwitter")
	private boolean postToTwitter;

	/**
	 * Takes no image URL, because that field is only filled when Gson reads a post back. A model
	 * built here therefore returns null from getImageUrl.
	 */
	public CommentModel(String userId, int eventEditionId, Integer sessionId, Integer exhibitorId, String text,
			String image, boolean postToFacebook, boolean postToTwitter) {
		this.userId = userId;
		this.eventEditionId = eventEditionId;
		this.sessionId = sessionId;
		this.exhibitorId = exhibitorId;
		this.text = text;
		this.image = image;
		this.postToFacebook = postToFacebook;
		this.postToTwitter = postToTwitter;
	}

	public String getUserId() {
		return userId;
	}

	public Integer getSessionId() {
		return sessionId;
	}

	public Integer getExhibitorId() {
		return exhibitorId;
	}

	public String getText() {
		return text;
	}

	public String getImageUrl() {
		return imageUrl;
	}

	public boolean isPostToFacebook() {
		return postToFacebook;
	}

	public boolean isPostToTwitter() {
		return postToTwitter;
	}
}
