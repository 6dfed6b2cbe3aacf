/*
 * Wraps the CMS list of an edition's people, which comes under the People key.
 */
package au.com.ellaro.domain;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class PersonList {

	@SerializedName("People")
	private List<Person> people;

	public List<Person> getPeople() {
		return people;
	}
}
