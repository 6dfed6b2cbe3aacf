/*
 * Wraps the CMS list of an event's sessions, which comes under the Sessions key. EllaRoService
 * asks for it by event id.
 */
package au.com.ellaro.domain;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class SessionList {

	@SerializedName("Sessions")
	private List<ProgramSession> sessions;

	public List<ProgramSession> getSessions() {
		return sessions;
	}
}
