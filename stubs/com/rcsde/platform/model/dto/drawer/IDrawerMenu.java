// Stand-in for the platform library (not served by any registry), written from its callers in this app.
package com.rcsde.platform.model.dto.drawer;

public interface IDrawerMenu {

	String getTitle();

	String getSectionId();
}
