/*
 * Set both lists through the chained with-methods before build; each build call creates fresh
 * items and leaves both inputs unchanged.
 */
package it.rcs.verticali.menu;

import com.rcsde.platform.model.dto.drawer.DrawerMenuItemDto;
import com.rcsde.platform.model.dto.drawer.IDrawerMenu;
import com.rcsde.platform.model.dto.structure.section.SectionDto;

import java.util.ArrayList;
import java.util.List;

/**
 * Builds the drawer's second-level list: one item for each menu option that names an enabled
 * section, in the options' order.
 */
public class MenuBuilder {

	private List<SectionDto> sections;
	private List<String> menuOptions;

	public MenuBuilder withSections(List<SectionDto> sections) {
		this.sections = sections;
		return this;
	}

	public MenuBuilder withMenuOptions(List<String> menuOptions) {
		this.menuOptions = menuOptions;
		return this;
	}

	public List<IDrawerMenu> build() {
		List<IDrawerMenu> menu = new ArrayList<IDrawerMenu>();
		// Options drive the outer loop so the result follows their order; an id matching several
		// enabled sections adds one item per match, and an id naming none, or only disabled
		// sections, adds nothing.
		for ( String sectionId : menuOptions ) {
			for ( SectionDto sectionData : sections ) {
				if ( sectionData.isEnabled() && sectionData.getSectionId().equals(sectionId) ) {
					DrawerMenuItemDto menuItem = new DrawerMenuItemDto();
					menuItem.setTitle(sectionData.getTitle());
					menuItem.setSectionId(sectionData.getSectionId());
					menu.add(menuItem);
				}
			}
		}
		return menu;
	}
}
