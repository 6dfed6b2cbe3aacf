/*
 * A named stand of the floor plan with its list of X/Y coordinates. It is serializable, so it can
 * sit inside an object written with Java object streams.
 */
package au.com.ellaro.domain;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class Stand implements Serializable {

	private static final long serialVersionUID = 1L;

	@SerializedName("Name")
	private String name;

	@SerializedName("Coordinates")
	private List<StandCoordinate> coordinates;

	public String getName() {
		return name;
	}

	public List<StandCoordinate> getCoordinates() {
		return coordinates;
	}
}
