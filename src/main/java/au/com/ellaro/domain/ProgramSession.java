/*
 * A session of the event programme as the CMS lists it, serializable with a fixed version id. Its
 * id becomes the SessionId of a comment posted about it. The time is kept as text, just as it
 * arrives.
 */
package au.com.ellaro.domain;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class ProgramSession implements Serializable {

	private static final long serialVersionUID = 1L;

	@SerializedName("Id")
	private int id;

	@SerializedName("Title")
	private String title;

	@SerializedName("Time")
	private String time;

	@SerializedName("SpeakerIds")
	private List<String> speakerIds;

	public int getId() {
		return id;
	}

	public String getTitle() {
		return title;
	}

	public String getTime() {
		return time;
	}

	public List<String> getSpeakerIds() {
		return speakerIds;
	}
}
