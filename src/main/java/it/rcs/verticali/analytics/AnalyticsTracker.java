/*
 * Builds Adobe Mobile analytics calls for the stylepiccoli app. Each public track method starts
 * from a shared map of device, login and connectivity values made by buildBaseData, adds its
 * section keys, and sends the map with a colon-separated page path. Browsing screens go through
 * Analytics.trackState, while purchase, download, subscription and login events go through
 * Analytics.trackAction. The constructor configures the SDK's static Config with the given
 * context, and startTracking and stopTracking switch lifecycle collection on and off. The context
 * must be the PlatformApplication, since every event reads the credentials service from it.
 */
package it.rcs.verticali.analytics;

import android.content.Context;
import android.content.res.Configuration;

import com.adobe.mobile.Analytics;
import com.adobe.mobile.Config;
import com.rcsde.platform.core.PlatformApplication;
import com.rcsde.platform.core.StoreCredentialsManager;
import com.rcsde.platform.net.connectivity.NetworkUtils;

import it.rcs.stylepiccoli.R;

import java.util.HashMap;

public class AnalyticsTracker {

	/**
	 * Kept for buildBaseData, which reads resources from it and casts it to PlatformApplication on
	 * every event.
	 */
	private Context context;

	public AnalyticsTracker(Context c) {
		this.context = c;
		// Config holds static settings, so building a second tracker reconfigures the SDK with the
		// newer context.
		Config.setContext(context);
		Config.setDebugLogging(true);
		Config.setSmallIconResourceId(R.drawable.ico_launcher);
		Config.setLargeIconResourceId(R.drawable.ico_launcher);
	}

	/**
	 * Pairs with stopTracking: this one resumes lifecycle collection and the other pauses it.
	 */
	public void startTracking() {
		Config.collectLifecycleData();
	}

	public void stopTracking() {
		Config.pauseCollectingLifecycleData();
	}

	public void trackPopupAdv(String name) {
		HashMap<String, Object> data = buildBaseData();
		data.put("sezione", "popup adv");
		data.put("nomeadv", name);
		// The name is appended as given, so name "summer" gives the path "stylepiccoli:popup
		// adv:summer" and also fills nomeadv.
		Analytics.trackState("stylepiccoli:popup adv:" + name, data);		
	}

	public void trackSitoWeb() {
		HashMap<String, Object> data = buildBaseData();
		data.put("sezione", "sito web");
		Analytics.trackState("stylepiccoli:sito web", data);		
	}
	
	public void trackTabSitoWeb() {
		HashMap<String, Object> data = buildBaseData();
		data.put("sezione", "tab sito web");
		Analytics.trackState("stylepiccoli:tab sito web", data);		
	}

	/**
	 * Reached only through trackFromData, with the edition date and product name it was handed,
	 * giving a path such as "stylepiccoli:edicola:<date>:<name>:copertina".
	 */
	private void trackCover(String editionDate, String productName) {
		HashMap<String, Object> data = buildBaseData();
		data.put("sezione", "edicola");
		data.put("sottosezione", "copertina");
		data.put("edizione", editionDate + ":" + productName);
		Analytics.trackState("stylepiccoli:edicola:" + editionDate + ":" + productName + ":copertina", data);		
	}

	public void trackEdicola(String lastEditionDate, String productName) {
		HashMap<String, Object> data = buildBaseData();
		data.put("sezione", "edicola");
		// Here sottosezione carries the edition date itself, whereas the cover, purchase and
		// download events put the date in edizione.
		data.put("sottosezione", lastEditionDate);
		Analytics.trackState("stylepiccoli:edicola:" + lastEditionDate + ":" + productName, data);		
	}
	
	public void trackEdicolaPurchase(String editionDate, String productId) {
		HashMap<String, Object> data = buildBaseData();
		data.put("sezione", "edicola");
		data.put("sottosezione", "acquista");
		data.put("edizione", editionDate + ":" + productId);
		// Purchase, subscription, download and login events go through Analytics.trackAction while
		// browsing events go through Analytics.trackState; keep new events on the same call as their kind.
		Analytics.trackAction("stylepiccoli:edicola:" + editionDate + ":" + productId + ":acquista", data);		
	}
	
	public void trackSubscriptions(String id, String productName) {
		HashMap<String, Object> data = buildBaseData();
		data.put("sezione", "edicola");
		data.put("sottosezione", "abbonamenti");
		
		// infoProd starts empty, so the path stays valid when id is null. productName is only used
		// together with id, so a null id drops the name as well.
		String infoProd = "";
		if ( id != null && productName != null ) {
			infoProd = id + ":" + productName;
		} else if ( id != null ) {
			infoProd = id;
		}
		
		// Only a non-empty prefix gets an edizione entry and a trailing colon. For example, id
		// "42" with name "X" gives "stylepiccoli:edicola:42:X:abbonamenti", while both null give
		// "stylepiccoli:edicola:abbonamenti".
		if ( infoProd.length() > 0 ) {
			data.put("edizione", infoProd);
			infoProd += ":";
		}
		
		Analytics.trackAction("stylepiccoli:edicola:" + infoProd + "abbonamenti", data);		
	}
	
	public void trackEdicolaDownload(String editionDate, String productId) {
		HashMap<String, Object> data = buildBaseData();
		data.put("sezione", "edicola");
		data.put("sottosezione", "scarica");
		data.put("edizione", editionDate + ":" + productId);
		Analytics.trackAction("stylepiccoli:edicola:" + editionDate + ":" + productId + ":scarica", data);		
	}

	public void trackEdicolaSection(String sectName) {
		HashMap<String, Object> data = buildBaseData();
		data.put("sezione", "edicola");
		data.put("sottosezione", sectName);
		Analytics.trackState("stylepiccoli:edicola:" + sectName, data);		
	}

	public void trackLoginSuccess() {
		HashMap<String, Object> data = buildBaseData();
		data.put("sezione", "edicola");
		data.put("sottosezione", "login");
		// The login flag is sent only on this action; other events report login through
		// loginStatus in the base data.
		data.put("login", "1");
		Analytics.trackAction("stylepiccoli:edicola:login:ok", data);		
	}

	public void trackPageView(String pageNumber, String editionDate, String productName) {
		HashMap<String, Object> data = buildBaseData();
		data.put("sezione", "edicola");
		data.put("sottosezione", "sfogliatore");
		data.put("edizione", editionDate + ":" + productName);
		data.put("tipoContenuto", "pagina");
		data.put("pagina", pageNumber);
		// For page "5" the path is "stylepiccoli:edicola:<date>:<name>:sfogliatore:pagina:5", and
		// the page number is also sent under its own key.
		Analytics.trackState("stylepiccoli:edicola:" + editionDate + ":" + productName + ":sfogliatore:pagina:" + pageNumber, data);
	}

	public void trackAdInterstitial(String adName, String editionDate, String productName) {
		HashMap<String, Object> data = buildBaseData();
		data.put("sezione", "edicola");
		data.put("sottosezione", "sfogliatore");
		data.put("edizione", editionDate + ":" + productName);
		data.put("tipoContenuto", "adInterstitial");
		data.put("nomeadv", adName);
		Analytics.trackState("stylepiccoli:edicola:" + editionDate + ":" + productName + ":sfogliatore:adInterstitial:" + adName, data);
	}	
	
	public void trackFromData(HashMap<String, Object> paramsMap) {
		/*
		 * Only "cover" tracking is handled here; it needs
		 * the following params:
		 *  	editionDate
		 *  	productName 
		 */
		// Check if tracking has been requested
		if ( paramsMap.containsKey("track") ) {
			// equalsIgnoreCase also accepts "Cover" or "COVER"; any other value, or a missing
			// track key, sends nothing.
			if ( paramsMap.get("track").toString().equalsIgnoreCase("cover") ) {
				String editionDate = null;
				String productName = null;
				// Values are turned into strings with toString, so non-String values are accepted.
				// A missing editionDate or productName drops the event without sending a partial
				// path.
				if ( paramsMap.containsKey("editionDate") ) {
					editionDate = paramsMap.get("editionDate").toString();
				}
				if ( paramsMap.containsKey("productName") ) {
					productName = paramsMap.get("productName").toString();
				}
				// If required parameters are provided, track
				if ( editionDate != null && productName != null ) {
					trackCover(editionDate, productName);
				}
			}
		}
	}
	
	/**
	 * Rebuilt for every event, so orientation, login fields and online status reflect the moment
	 * of the call, not the time of construction.
	 */
	private HashMap<String, Object> buildBaseData() {
		HashMap<String, Object> data = new HashMap<String, Object>();
		data.put("nomePeriodico", "stylepiccoli");
		data.put("tipoDispositivo", android.os.Build.MODEL);
		// Any orientation other than portrait, including an undefined one, is reported as
		// landscape.
		if (context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
			data.put("orientamento", "portrait");
		} else {
			data.put("orientamento", "landscape");
		}
		data.put("nomeVersione", "stylepiccoli 2.3" + android.os.Build.MODEL);
		// isTablet is a resource boolean, so the phone/tablet split follows resource qualifiers
		// rather than a runtime measurement.
		if (context.getResources().getBoolean(R.bool.isTablet)) {
			data.put("piattaforma", "android tablet");
		} else {
			data.put("piattaforma", "android phone");
		}
		// Login status
		StoreCredentialsManager credentialsManager = (StoreCredentialsManager) ((PlatformApplication) context).getServiceLocator().getService("rcsDePlatformStoreCredentialsManager");
		if (credentialsManager.isLoggedIn()) {
			data.put("loginStatus", "logged in");
			// Boolean.valueOf(String) is true only for "true" in any letter case, so a missing
			// privacyTraking value keeps idRuna out of the map.
			Boolean allowTracking = Boolean.valueOf(credentialsManager.getStoredValue("privacyTraking"));
			if ( allowTracking ) {
				data.put("idRuna", credentialsManager.getStoredValue("runaid"));
			}
			// These profile values are put even when the stored value is null, so a logged-in user
			// without profile data yields null entries.
			data.put("genere", credentialsManager.getStoredValue("utente_genere"));
			data.put("eta", credentialsManager.getStoredValue("utente_eta"));
			data.put("provincia", credentialsManager.getStoredValue("utente_provincia"));
			data.put("stato", credentialsManager.getStoredValue("utente_stato"));
			data.put("activeProdType", credentialsManager.getStoredValue("prodotto_tipo"));
			data.put("activeProdId", credentialsManager.getStoredValue("prodotto_id"));
		} else {
			data.put("loginStatus", "not logged");
		}
		// Online status
		if ( NetworkUtils.isOnline(context) ) {
			data.put("onlineStatus", "online");
		} else {
			data.put("onlineStatus", "offline");
		}
		return data;
	}
	
}
