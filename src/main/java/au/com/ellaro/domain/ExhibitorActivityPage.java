/*
 * Activity page request narrowed to one exhibitor. Gson writes ExhibitorId next to the inherited
 * edition and paging fields.
 */
package au.com.ellaro.domain;

import com.google.gson.annotations.SerializedName;

public class ExhibitorActivityPage extends ActivityPage {

	@SerializedName("ExhibitorId")
	private int exhibitorId;

	public ExhibitorActivityPage(int exhibitorId, int eventEditionId, int pageNumber, int pageSize) {
		super(eventEditionId, pageNumber, pageSize);
		this.exhibitorId = exhibitorId;
	}
}
