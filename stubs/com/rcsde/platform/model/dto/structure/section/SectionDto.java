// Stand-in for the platform library, which no registry serves.
package com.rcsde.platform.model.dto.structure.section;

import org.json.JSONObject;

public class SectionDto {

	private final JSONObject json;

	public SectionDto(JSONObject json) {
		this.json = json;
	}

	public boolean isEnabled() {
		return json.optBoolean("enabled");
	}

	public boolean isInDrawer() {
		return json.optBoolean("inDrawer");
	}

	public String getTitle() {
		return json.optString("title");
	}

	public String getSectionId() {
		return json.optString("id");
	}
}
