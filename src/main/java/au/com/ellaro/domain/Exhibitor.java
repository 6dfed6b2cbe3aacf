/*
 * An exhibitor as the CMS lists it. Its id becomes the ExhibitorId of a comment and the CompanyId
 * of a products request.
 */
package au.com.ellaro.domain;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class Exhibitor implements Serializable {

	private static final long serialVersionUID = 1L;

	@SerializedName("Id")
	private int id;

	@SerializedName("Name")
	private String name;

	@SerializedName("Stand")
	private String stand;

	public int getId() {
		return id;
	}

	public String getName() {
		return name;
	}

	public String getStand() {
		return stand;
	}
}
