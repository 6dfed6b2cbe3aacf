/*
 * Carries the screen's choices unchanged. EllaRoService.postComment reads them through the getters
 * and adds the user, the edition and the photo bytes itself.
 */
package au.com.ellaro.domain;

/**
 * What the comment screen posts; the service turns it into a CommentModel.
 */
public class Comment {

	private String text;
	/**
	 * Null when the comment is about no session, and then the post carries no session id. The
	 * exhibitor below works the same way.
	 */
	private ProgramSession session;
	private Exhibitor exhibitor;
	/**
	 * A path on the device. If it is null or points to a missing file, the post goes without a
	 * photo.
	 */
	private String imagePath;
	private boolean postToFacebook;
	private boolean postToTwitter;

	public Comment(String text, ProgramSession session, Exhibitor exhibitor, String imagePath, boolean postToFacebook,
			boolean postToTwitter) {
		this.text = text;
		this.session = session;
		this.exhibitor = exhibitor;
		this.imagePath = imagePath;
		this.postToFacebook = postToFacebook;
		this.postToTwitter = postToTwitter;
	}

	public String getText() {
		return text;
	}

	public ProgramSession getSession() {
		return session;
	}

	public Exhibitor getExhibitor() {
		return exhibitor;
	}

	public String getImagePath() {
		return imagePath;
	}

	public boolean isPostToFacebook() {
		return postToFacebook;
	}

	public boolean isPostToTwitter() {
		return postToTwitter;
	}
}
