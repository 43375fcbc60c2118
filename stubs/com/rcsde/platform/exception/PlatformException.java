// Stand-in for the platform library (not served by any registry), written from its callers in this app.
package com.rcsde.platform.exception;

public class PlatformException extends Exception {

	public PlatformException(Throwable cause) {
		super(cause);
	}
}
