/*
 * Extends the platform application with a second registry holding a RunaManager built on the
 * platform's credentials manager, and exposes the running instance statically.
 */
package it.rcs.verticali.application;

import com.rcsde.platform.core.PlatformApplication;
import com.rcsde.platform.core.StoreCredentialsManager;

public class VerticaliDEApplication extends PlatformApplication {

	private static VerticaliDEApplication application;
	private ManagerLocator managerLocator;

	@Override
	public void onCreate() {
		super.onCreate();
		application = this;
		managerLocator = new ManagerLocator();
		// Needs super.onCreate to run first so the platform's locator exists to read from.
		managerLocator.register("verticaliDeRuna4Manager", new RunaManager((StoreCredentialsManager) getServiceLocator().getService("rcsDePlatformStoreCredentialsManager")));
	}

	public static VerticaliDEApplication getApplication() {
		return application;
	}

	public ManagerLocator getManagerLocator() {
		return managerLocator;
	}
}
