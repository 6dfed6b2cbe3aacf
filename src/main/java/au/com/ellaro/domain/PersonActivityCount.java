/*
 * How many activity posts a user has made, as the CMS counts them.
 */
package au.com.ellaro.domain;

import com.google.gson.annotations.SerializedName;

public class PersonActivityCount {

	@SerializedName("Count")
	private int count;

	public int getCount() {
		return count;
	}
}
