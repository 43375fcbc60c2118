// Stand-in for the platform library, which no registry serves.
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
