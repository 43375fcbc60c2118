package it.rcs.verticali.activity;

/**
 * Opens the app's sections; implemented by the activity that attaches the drawer controller.
 */
public interface Navigator {

	/**
	 * MainActivity shows the section's title and, when the drawer lists it, selects its row.
	 */
	void openSection(String sectionId);
}
