/*
 * Activity page request narrowed to one person. EllaRoService sends it with my profile id, both
 * for my posts and for their count.
 */
package au.com.ellaro.domain;

import com.google.gson.annotations.SerializedName;

public class PersonActivityPage extends ActivityPage {

	@SerializedName("PersonId")
	private String personId;

	public PersonActivityPage(String personId, int eventEditionId, int pageNumber, int pageSize) {
		super(eventEditionId, pageNumber, pageSize);
		this.personId = personId;
	}
}
