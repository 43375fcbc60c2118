// Stand-in for the platform library, which no registry serves.
package com.rcsde.platform.model.dto.structure;

import com.rcsde.platform.model.dto.structure.section.SectionDto;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

public class StructureDto {

	private final List<SectionDto> sections = new ArrayList<SectionDto>();
	private final List<String> menuOptions = new ArrayList<String>();

	public StructureDto(JSONObject json) throws JSONException {
		JSONArray sectionsJson = json.getJSONArray("sections");
		for ( int i = 0; i < sectionsJson.length(); i++ ) {
			sections.add(new SectionDto(sectionsJson.getJSONObject(i)));
		}
		JSONArray menuOptionsJson = json.getJSONArray("menuOptions");
		for ( int i = 0; i < menuOptionsJson.length(); i++ ) {
			menuOptions.add(menuOptionsJson.getString(i));
		}
	}

	public List<SectionDto> getSections() {
		return sections;
	}

	/** Ids of the sections offered in the drawer's second-level list. */
	public List<String> getMenuOptions() {
		return menuOptions;
	}
}
