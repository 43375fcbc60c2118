// Stand-in for the platform library, which no registry serves.
package com.rcsde.platform.model.dto.drawer;

public interface IDrawerMenu {

	String getTitle();

	String getSectionId();
}
