/*
 * The stands of a floor plan as the CMS sends them. It is serializable, so it can be written with
 * Java object streams.
 */
package au.com.ellaro.domain;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class FloorPlanData implements Serializable {

	private static final long serialVersionUID = 1L;

	@SerializedName("Stands")
	private List<Stand> stands;

	public List<Stand> getStands() {
		return stands;
	}
}
