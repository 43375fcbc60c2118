// Stand-in for the platform library, which no registry serves.
// Stands in for the sign-in service's credentials store: it reads what is stored in the app's
// SharedPreferences and never signs anyone in by itself.
package com.rcsde.platform.core;

import android.content.Context;
import android.content.SharedPreferences;

import com.rcsde.platform.exception.PlatformException;
import com.rcsde.platform.product.ProductData;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Locale;

public class StoreCredentialsManager {

	private final SharedPreferences preferences;

	public StoreCredentialsManager(Context context) {
		preferences = context.getSharedPreferences("rcsDePlatformCredentials", Context.MODE_PRIVATE);
	}

	public boolean isLoggedIn() {
		return getStoredValue("runaid") != null;
	}

	public String getStoredValue(String key) {
		return preferences.getString(key, null);
	}

	/**
	 * The stored product's data, or null when no product is stored; its end date is stored as
	 * yyyy-MM-dd under "prodotto_data_fine".
	 */
	public ProductData getProductData() throws PlatformException {
		if ( getStoredValue("prodotto_id") == null ) {
			return null;
		}
		try {
			return new ProductData(new SimpleDateFormat("yyyy-MM-dd", Locale.ITALY).parse(String.valueOf(getStoredValue("prodotto_data_fine"))));
		} catch (ParseException exception) {
			throw new PlatformException(exception);
		}
	}
}
