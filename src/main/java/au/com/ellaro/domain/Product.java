/*
 * A product's name and image path. The gallery appends the path to the CMS address to load the
 * picture.
 */
package au.com.ellaro.domain;

import com.google.gson.annotations.SerializedName;

public class Product {

	@SerializedName("Name")
	private String name;

	@SerializedName("ImageUrl")
	private String imageUrl;

	public String getName() {
		return name;
	}

	public String getImageUrl() {
		return imageUrl;
	}
}
