/*
 * A person as the CMS lists them for an event edition, read by Gson under capitalised keys. The
 * class is serializable with a fixed version id because DeviceStore keeps favourite people in a
 * file written with Java object streams. The fields are protected so that MyProfile can set them.
 */
package au.com.ellaro.domain;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class Person implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * DeviceStore matches favourites by this id alone, using equals. Two copies of a person with
	 * the same id therefore count as one favourite, and stored people need a non-null id.
	 */
	@SerializedName("Id")
	protected String id;

	@SerializedName("FirstName")
	protected String firstName;

	@SerializedName("LastName")
	protected String lastName;

	@SerializedName("JobTitle")
	protected String jobTitle;

	@SerializedName("Company")
	protected String company;

	@SerializedName("Category")
	protected String category;

	@SerializedName("About")
	protected String about;

	@SerializedName("ImageUrl")
	protected String imageUrl;

	@SerializedName("Email")
	protected String email;

	@SerializedName("Phone")
	protected String phone;

	@SerializedName("Website")
	protected String website;

	@SerializedName("Twitter")
	protected String twitter;

	@SerializedName("Facebook")
	protected String facebook;

	@SerializedName("Linkedin")
	protected String linkedin;

	@SerializedName("Activity")
	protected String activity;

	public String getId() {
		return id;
	}

	public String getFirstName() {
		return firstName;
	}

	public String getLastName() {
		return lastName;
	}

	public String getJobTitle() {
		return jobTitle;
	}

	public String getCompany() {
		return company;
	}

	public String getCategory() {
		return category;
	}

	public String getAbout() {
		return about;
	}

	public String getImageUrl() {
		return imageUrl;
	}

	public String getEmail() {
		return email;
	}

	public String getPhone() {
		return phone;
	}

	public String getWebsite() {
		return website;
	}

	public String getTwitter() {
		return twitter;
	}

	public String getFacebook() {
		return facebook;
	}

	public String getLinkedin() {
		return linkedin;
	}

	public String getActivity() {
		return activity;
	}
}
