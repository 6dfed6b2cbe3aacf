/*
 * One integer X/Y point of a stand, read by Gson from X and Y. It is serializable so it can be
 * stored along with its stand.
 */
package au.com.ellaro.domain;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class StandCoordinate implements Serializable {

	private static final long serialVersionUID = 1L;

	@SerializedName("X")
	private int x;

	@SerializedName("Y")
	private int y;

	public int getX() {
		return x;
	}

	public int getY() {
		return y;
	}
}
