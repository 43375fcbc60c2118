package it.rcs.verticali.application;

import com.rcsde.platform.core.ServiceLocator;

/**
 * The app's own managers, registered by VerticaliDEApplication.
 */
public class ManagerLocator extends ServiceLocator {

	/**
	 * Callers cast the result to the manager type registered under that name.
	 */
	public Object getManager(String name) {
		return getService(name);
	}
}
