package au.com.ellaro.domain;

import android.graphics.PointF;

import au.com.ellaro.services.EllaRoService;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class FloorPlan implements Serializable {

	private static final long serialVersionUID = -3006293998065627704L;
	
	@SerializedName("VenueName")
	private String venueName;

	@SerializedName("OverviewImageUrl")
	private String overviewImageUrl;
	
	@SerializedName("Data")
	private FloorPlanData data;

	public String getVenueName() {
		return venueName;
	}

	public String getOverviewImageUrl() {
		// Prefixes the CMS address (the cms.url setting) to the relative path from the JSON. If the
		// field is null, string concatenation makes the URL end in the text "null".
		return EllaRoService.cmsUrl() + overviewImageUrl;
	}

	public List<Stand> getStands() {
		// Throws NullPointerException when the JSON had no "Data" object.
		return data.getStands();
	}

	/**
	 * Determines wether the specified point is inside one of the stands.
	 * 
	 * @param xImagePercent
	 *            The x coordinate as a percentage (0.0f ... 1.0f).
	 * @param yImagePercent
	 *            The y coordinate as a percentage (0.0f ... 1.0f).
	 * @return The stand or null if no stand was found there.
	 */
	public Stand getStandAt(float xImagePercent, float yImagePercent, int imageWidth, int imageHeight) {
		// Stands are tested in list order, so where polygons overlap the earlier stand wins.
		for (Stand stand : getStands()) {
			// Get the polygon for this stand.
			PointF[] polygon = new PointF[stand.getCoordinates().size()];
			for (int i = 0; i < polygon.length; i++) {
				StandCoordinate coord = stand.getCoordinates().get(i);
				// Converts pixel coordinates to fractions of the image, e.g. x 250 on a 1000-wide
				// image gives 0.25. A zero width or height yields Infinity or NaN.
				polygon[i] = new PointF((float)coord.getX() / imageWidth, (float)coord.getY() / imageHeight);
			}
			
			if (contains(new PointF(xImagePercent, yImagePercent), polygon)) {
				return stand;
			}
		}

		return null;
	}

	/**
	 * Determines wether the test point is inside the polygon.
	 * @param test The test point as a PointF object. Coordinates must be as
	 * percentage of the image.
	 * @param polygon The polygon described as a set of points in the same
	 * coordinate space as the test point.
	 * @return True if the point should be in the polygon and false otherwise.
	 */
	public boolean contains(PointF test, PointF[] polygon) {
		int i;
		int j;
		boolean result = false;
		// j starts at the last vertex so the closing edge is tested. An empty polygon returns
		// false.
		for (i = 0, j = polygon.length - 1; i < polygon.length; j = i++) {
			// Each edge crossing the test point's horizontal line flips the result. A crossing
			// edge never has two equal y values, so the division below cannot divide by zero.
			if ((polygon[i].y > test.y) != (polygon[j].y > test.y)
					&& (test.x < (polygon[j].x - polygon[i].x) * (test.y - polygon[i].y) / (polygon[j].y - polygon[i].y)
							+ polygon[i].x)) {
				result = !result;
			}
		}
		return result;
	}
}
