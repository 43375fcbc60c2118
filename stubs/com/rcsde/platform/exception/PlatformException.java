// Stand-in for the platform library, which no registry serves.
package com.rcsde.platform.exception;

public class PlatformException extends Exception {

	public PlatformException(Throwable cause) {
		super(cause);
	}
}
