/*
 * Adds a visibility flag and the setters that the profile screen and DeviceStore need to change a
 * Person. The inherited fields keep their JSON keys.
 */
package au.com.ellaro.domain;

import com.google.gson.annotations.SerializedName;

/**
 * The device user's own profile: a person whose id is the user id made on the device.
 */
public class MyProfile extends Person {

	private static final long serialVersionUID = 1L;

	/**
	 * True by default. Gson builds this class through its implicit no-argument constructor, so a
	 * profile whose JSON lacks Visible stays visible.
	 */
	@SerializedName("Visible")
	private boolean visible = true;

	public boolean isVisible() {
		return visible;
	}

	public void setVisible(boolean visible) {
		this.visible = visible;
	}

	/**
	 * DeviceStore.getMyProfile sets this once, to a random UUID. getMyPosts looks posts up by the
	 * current id, so changing the id stops it finding earlier posts.
	 */
	public void setId(String id) {
		this.id = id;
	}

	public void setFirstName(String firstName) {
		this.firstName = firstName;
	}

	public void setLastName(String lastName) {
		this.lastName = lastName;
	}

	public void setJobTitle(String jobTitle) {
		this.jobTitle = jobTitle;
	}

	public void setCompany(String company) {
		this.company = company;
	}

	public void setAbout(String about) {
		this.about = about;
	}

	public void setEmail(String email) {
		this.email = email;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}

	public void setWebsite(String website) {
		this.website = website;
	}

	public void setTwitter(String twitter) {
		this.twitter = twitter;
	}

	public void setFacebook(String facebook) {
		this.facebook = facebook;
	}

	public void setLinkedin(String linkedin) {
		this.linkedin = linkedin;
	}
}
