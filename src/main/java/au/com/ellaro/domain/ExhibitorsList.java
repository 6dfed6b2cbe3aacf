/*
 * Wraps the CMS list of an edition's exhibitors, which comes under the Exhibitors key.
 */
package au.com.ellaro.domain;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ExhibitorsList {

	@SerializedName("Exhibitors")
	private List<Exhibitor> exhibitors;

	public List<Exhibitor> getExhibitors() {
		return exhibitors;
	}
}
