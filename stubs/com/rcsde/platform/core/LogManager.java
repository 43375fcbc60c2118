// Stand-in for the platform library, which no registry serves.
package com.rcsde.platform.core;

import android.util.Log;

public class LogManager {

	public void logException(String tag, Exception exception) {
		Log.e(tag, exception.getMessage(), exception);
	}
}
