// Stand-in for the platform library (not served by any registry), written from its callers in this app.
package com.rcsde.platform.core;

import java.util.HashMap;

public class ServiceLocator {

	private final HashMap<String, Object> services = new HashMap<String, Object>();

	public void register(String name, Object service) {
		services.put(name, service);
	}

	public Object getService(String name) {
		return services.get(name);
	}
}
