/*
 * Drives AnalyticsTracker against a launched MainActivity under Robolectric and checks the hits it
 * queues by reading the analytics SDK's log lines. hit polls the log for a queued request that
 * carries the encoded path, and assertHas checks URL-encoded key=value pairs inside it. The tests
 * cover the lifecycle state, state hits, action hits prefixed AMACTION, map-driven tracking, and
 * the base data for stored users, screen and connectivity.
 */
package it.rcs.verticali.analytics;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.Uri;

import it.rcs.verticali.activity.MainActivity;
import it.rcs.verticali.ui.drawer.NavigationDrawerControllerTest;

import java.util.HashMap;
import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

/** Reads the hits that the analytics SDK logs as queued; no collection server is reached. */
@RunWith(RobolectricTestRunner.class)
public class AnalyticsTrackerTest {

	private ActivityController<MainActivity> launched;
	private AnalyticsTracker tracker;

	@Before
	public void launch() {
		// setup runs create, start and resume, so the activity's own tracker has already started
		// when each test begins.
		launched = Robolectric.buildActivity(MainActivity.class).setup();
		tracker = new AnalyticsTracker(launched.get().getApplication());
	}

	/** The SDK does its work off the calling thread, so its results are awaited. */
	private static void await(BooleanSupplier condition) throws InterruptedException {
		// Polls up to 500 times at 10 ms, about five seconds, then asserts once more so a timeout
		// fails the test.
		for ( int wait = 0; wait < 500 && !condition.getAsBoolean(); wait++ ) {
			Thread.sleep(10);
		}
		assertTrue(condition.getAsBoolean());
	}

	/** The queued hit whose page name or action is this path. */
	private static String hit(String path) throws InterruptedException {
		String[] hit = { null };
		// The encoded path must sit between = and &, so one path never matches a longer one that
		// ends with it, such as sito web against tab sito web; the colons and spaces appear
		// encoded as %3A and %20.
		await(() -> ( hit[0] = ShadowLog.getLogsForTag("ADBMobile").stream().map(item -> item.msg)
				.filter(msg -> msg.contains("Request Queued") && msg.contains("=" + Uri.encode(path) + "&")).findFirst().orElse(null) ) != null);
		return hit[0];
	}

	private static void assertHas(String hit, String... keyValues) {
		for ( int i = 0; i < keyValues.length; i += 2 ) {
			// Arguments come in key, value pairs, and an odd count makes keyValues[i + 1] throw;
			// each pair must sit between & delimiters, so a value that only starts the same does
			// not pass.
			assertTrue(keyValues[i] + " in " + hit, hit.contains("&" + keyValues[i] + "=" + Uri.encode(keyValues[i + 1]) + "&"));
		}
	}

	@Test
	public void lifecycleIsPausedOnPauseAndCollectedOnResume() throws Exception {
		// The activity's onPause stops tracking, so a hit sent now is expected to carry the
		// background state, and after resume the foreground state.
		launched.pause();
		tracker.trackSitoWeb();
		assertTrue(hit("stylepiccoli:sito web").contains("&cp=background"));
		launched.resume();
		tracker.trackTabSitoWeb();
		assertTrue(hit("stylepiccoli:tab sito web").contains("&cp=foreground"));
	}

	@Test
	public void browsingEventsAreSentAsStatesWithGuestBaseData() throws Exception {
		tracker.trackPopupAdv("promo");
		tracker.trackSitoWeb();
		tracker.trackTabSitoWeb();
		tracker.trackEdicola("2026-12-01", "Mensile");
		tracker.trackEdicolaSection("archivio");
		tracker.trackPageView("7", "2026-12-01", "Mensile");
		tracker.trackAdInterstitial("banner", "2026-12-01", "Mensile");
		String popup = hit("stylepiccoli:popup adv:promo");
		assertHas(popup, "sezione", "popup adv", "nomeadv", "promo", "nomePeriodico", "stylepiccoli", "tipoDispositivo", "robolectric",
				"nomeVersione", "stylepiccoli 2.3robolectric", "orientamento", "portrait", "piattaforma", "android phone",
				"loginStatus", "not logged", "onlineStatus", "online");
		// A state hit carries no action marker, and a guest has no idRuna parameter.
		assertFalse(popup.contains("AMACTION") || popup.contains("&idRuna="));
		assertHas(hit("stylepiccoli:sito web"), "sezione", "sito web");
		assertHas(hit("stylepiccoli:tab sito web"), "sezione", "tab sito web");
		assertHas(hit("stylepiccoli:edicola:2026-12-01:Mensile"), "sezione", "edicola", "sottosezione", "2026-12-01");
		assertHas(hit("stylepiccoli:edicola:archivio"), "sezione", "edicola", "sottosezione", "archivio");
		assertHas(hit("stylepiccoli:edicola:2026-12-01:Mensile:sfogliatore:pagina:7"),
				"sottosezione", "sfogliatore", "edizione", "2026-12-01:Mensile", "tipoContenuto", "pagina", "pagina", "7");
		assertHas(hit("stylepiccoli:edicola:2026-12-01:Mensile:sfogliatore:adInterstitial:banner"),
				"sottosezione", "sfogliatore", "edizione", "2026-12-01:Mensile", "tipoContenuto", "adInterstitial", "nomeadv", "banner");
	}

	@Test
	public void purchaseDownloadLoginAndSubscriptionsAreSentAsActions() throws Exception {
		tracker.trackEdicolaPurchase("2026-12-01", "p1");
		tracker.trackEdicolaDownload("2026-12-01", "p1");
		tracker.trackLoginSuccess();
		assertHas(hit("AMACTION:stylepiccoli:edicola:2026-12-01:p1:acquista"), "sottosezione", "acquista", "edizione", "2026-12-01:p1");
		assertHas(hit("AMACTION:stylepiccoli:edicola:2026-12-01:p1:scarica"), "sottosezione", "scarica", "edizione", "2026-12-01:p1");
		assertHas(hit("AMACTION:stylepiccoli:edicola:login:ok"), "sottosezione", "login", "login", "1");
		// subscriptions: product info needs an id
		tracker.trackSubscriptions("12", "Mensile");
		tracker.trackSubscriptions("13", null);
		tracker.trackSubscriptions(null, "Annuale");
		assertHas(hit("AMACTION:stylepiccoli:edicola:12:Mensile:abbonamenti"), "sottosezione", "abbonamenti", "edizione", "12:Mensile");
		assertHas(hit("AMACTION:stylepiccoli:edicola:13:abbonamenti"), "edizione", "13");
		// With no id the path drops both parts, and the hit has no edizione key even though a name
		// was passed.
		assertFalse(hit("AMACTION:stylepiccoli:edicola:abbonamenti").contains("&edizione="));
	}

	@Test
	public void trackFromDataSendsOnlyACompleteCover() throws Exception {
		HashMap<String, Object> params = new HashMap<String, Object>();
		params.put("track", "COVER");
		params.put("editionDate", "2026-12-01");
		// productName is still missing here, so this cover is not complete.
		tracker.trackFromData(params);
		// A track value other than a cover, so nothing is expected even with both fields present.
		params.put("track", "edicola");
		params.put("productName", "Mensile");
		tracker.trackFromData(params);
		params.put("track", "Cover");
		// With date and product name both set, this mixed-case Cover value is expected to send the
		// only copertina hit.
		tracker.trackFromData(params);
		assertHas(hit("stylepiccoli:edicola:2026-12-01:Mensile:copertina"), "sottosezione", "copertina", "edizione", "2026-12-01:Mensile");
		// hits are queued in order, so the two calls before the complete cover sent nothing
		assertEquals(1, ShadowLog.getLogsForTag("ADBMobile").stream().filter(item -> item.msg.contains("copertina")).count());
	}

	@Test
	public void baseDataOfAStoredUserOfflineOnATabletInLandscape() throws Exception {
		// The + adds these qualifiers to the current ones, giving a 600dp-wide landscape screen
		// that is expected to be reported as an android tablet in landscape.
		RuntimeEnvironment.setQualifiers("+sw600dp-land");
		// A null active network makes the device count as offline.
		shadowOf((ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
		// Each stored key is expected under its own hit key, e.g. utente_genere as genere and
		// prodotto_id as activeProdId.
		NavigationDrawerControllerTest.store("runaid", "r1", "privacyTraking", "TRUE", "utente_genere", "F", "utente_eta", "30", "utente_provincia", "MI",
				"utente_stato", "IT", "prodotto_tipo", "digitale", "prodotto_id", "p1");
		tracker.trackSitoWeb();
		assertHas(hit("stylepiccoli:sito web"), "loginStatus", "logged in", "idRuna", "r1", "genere", "F", "eta", "30", "provincia", "MI",
				"stato", "IT", "activeProdType", "digitale", "activeProdId", "p1", "orientamento", "landscape", "piattaforma", "android tablet",
				"onlineStatus", "offline");
		// With privacyTraking set to no, idRuna is expected to be left out while login status and
		// profile fields remain.
		NavigationDrawerControllerTest.store("privacyTraking", "no");
		// Clears the earlier lines so hit cannot return the previous sito web hit.
		ShadowLog.clear();
		tracker.trackSitoWeb();
		String hit = hit("stylepiccoli:sito web");
		assertHas(hit, "loginStatus", "logged in", "genere", "F");
		assertFalse(hit.contains("&idRuna="));
	}
}
