/*
 * Wraps the CMS answer for a page of activity, whose posts arrive under the Items key.
 */
package au.com.ellaro.domain;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ActivityListWrapper {

	@SerializedName("Items")
	private List<CommentModel> items;

	public List<CommentModel> getItems() {
		return items;
	}
}
