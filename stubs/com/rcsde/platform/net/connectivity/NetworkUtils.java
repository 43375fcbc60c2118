// Stand-in for the platform library (not served by any registry), written from its callers in this app.
package com.rcsde.platform.net.connectivity;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class NetworkUtils {

	public static boolean isOnline(Context context) {
		NetworkInfo networkInfo = ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
		return ( networkInfo != null && networkInfo.isConnected() );
	}
}
