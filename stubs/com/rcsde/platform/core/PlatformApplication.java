// Stand-in for the platform library, which no registry serves.
package com.rcsde.platform.core;

import android.app.Application;

public class PlatformApplication extends Application {

	private static PlatformApplication instance;
	private ServiceLocator serviceLocator;

	@Override
	public void onCreate() {
		super.onCreate();
		instance = this;
		serviceLocator = new ServiceLocator();
		serviceLocator.register("rcsDePlatformStoreCredentialsManager", new StoreCredentialsManager(this));
		serviceLocator.register("rcsDePlatformLogManager", new LogManager());
	}

	public static PlatformApplication getInstance() {
		return instance;
	}

	public ServiceLocator getServiceLocator() {
		return serviceLocator;
	}
}
