package it.rcs.verticali.application;

import com.rcsde.platform.core.StoreCredentialsManager;
import com.rcsde.platform.exception.PlatformException;
import com.rcsde.platform.product.ProductData;

import java.util.Date;

public class RunaManager {

	private StoreCredentialsManager credentialsManager;

	public RunaManager(StoreCredentialsManager credentialsManager) {
		this.credentialsManager = credentialsManager;
	}

	/**
	 * True only when a user is signed in and the product's end date is not past.
	 */
	public boolean hasActiveSubscription() {
		try {
			ProductData prodData = credentialsManager.getProductData();
			// An end date equal to now still counts; it is compared to the millisecond.
			return ( credentialsManager.isLoggedIn() && prodData != null && !prodData.getEndDate().before(new Date()) );
		} catch (PlatformException exception) {
			// Product data that cannot be read counts as no subscription.
			return false;
		}
	}
}
