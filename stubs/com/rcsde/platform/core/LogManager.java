// Stand-in for the platform library (not served by any registry), written from its callers in this app.
package com.rcsde.platform.core;

import android.util.Log;

public class LogManager {

	public void logException(String tag, Exception exception) {
		Log.e(tag, exception.getMessage(), exception);
	}
}
