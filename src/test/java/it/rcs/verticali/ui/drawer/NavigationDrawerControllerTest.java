/*
 * Exercises the drawer that MainActivity builds under Robolectric, reading the activity's private
 * controller through reflection and rows straight from the list's adapter. The list shows the
 * header at row 0, three menu rows, then the footer. Tests cover that layout, clicks, selection,
 * the header's switch between guest and signed-in user from stored credentials, and setters doing
 * nothing while the controller is detached. settle runs the drawer's slide to its end.
 */
package it.rcs.verticali.ui.drawer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v4.widget.DrawerLayout;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import it.rcs.stylepiccoli.R;
import it.rcs.verticali.activity.MainActivity;
import it.rcs.verticali.ui.customview.VerticaliDeGuestHeaderDrawer;
import it.rcs.verticali.ui.customview.VerticaliDeUserFooterDrawer;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class NavigationDrawerControllerTest {

	private MainActivity activity;
	private ListView list;
	private NavigationDrawerController controller;

	private void launch() throws Exception {
		activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		list = activity.findViewById(R.id.left_drawer);
		// Reflection reads the private field by name, so renaming drawerController in MainActivity
		// breaks every test here.
		java.lang.reflect.Field field = MainActivity.class.getDeclaredField("drawerController");
		field.setAccessible(true);
		controller = (NavigationDrawerController) field.get(activity);
	}

	public static void store(String... credentials) {
		// The same preferences file the credentials manager reads; values are written as strings
		// in key, value pairs, an odd count throws, and commit writes them before returning.
		android.content.SharedPreferences.Editor editor = RuntimeEnvironment.getApplication().getSharedPreferences("rcsDePlatformCredentials", 0).edit();
		for ( int i = 0; i < credentials.length; i += 2 ) {
			editor.putString(credentials[i], credentials[i + 1]);
		}
		editor.commit();
	}

	private View row(int listPosition) {
		// Asks the adapter for a new view with no recycled one, so the row shows current state
		// rather than what the list last drew.
		return list.getAdapter().getView(listPosition, null, list);
	}

	private String text(int listPosition, int child) {
		View view = row(listPosition);
		// A child of -1 reads the row itself as a text view; otherwise the row is a view group and
		// its child at that index is read.
		return ((TextView) ( child < 0 ? view : ((ViewGroup) view).getChildAt(child) )).getText().toString();
	}

	private String content() {
		return ((TextView) activity.findViewById(R.id.content)).getText().toString();
	}

	/** The drawer slides only as the main looper idles and computeScroll runs. */
	private static void settle(DrawerLayout drawer) {
		// 100 steps of 20 ms, two seconds in all, each followed by computeScroll to move the
		// drawer on.
		for ( int step = 0; step < 100; step++ ) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
			drawer.computeScroll();
		}
	}

	@Test
	public void launchShowsGuestHeaderMenuRowsFooterAndSelectsFirstRow() throws Exception {
		launch();
		assertEquals(5, controller.getItemCount());
		assertTrue(row(0) instanceof VerticaliDeGuestHeaderDrawer);
		// enabled in-drawer sections, then enabled menu options
		assertEquals("Home Edicola Informazioni", text(1, -1) + " " + text(2, -1) + " " + text(3, -1));
		assertTrue(row(4) instanceof VerticaliDeUserFooterDrawer);
		// List row 1 is menu position 0, the row selected at launch.
		assertTrue(row(1).isActivated());
		assertFalse(row(2).isActivated());
	}

	@Test
	public void guestHeaderButtonsOpenTheirSectionsAndCloseTheDrawer() throws Exception {
		launch();
		DrawerLayout drawer = activity.findViewById(R.id.drawer_layout);
		View container = activity.findViewById(R.id.drawer_container);
		String[] titles = { "Registrazione", "Accedi" };
		for ( int button = 0; button < 2; button++ ) {
			drawer.openDrawer(container);
			settle(drawer);
			assertTrue(drawer.isDrawerOpen(container));
			((ViewGroup) row(0)).getChildAt(button).performClick();
			settle(drawer);
			assertFalse(drawer.isDrawerOpen(container));
			assertEquals(titles[button], content());
		}
	}

	@Test
	public void rowClickOpensItsSectionAndPositionsAgree() throws Exception {
		launch();
		// Row 0 is the header; the wrapping header adapter gives it id -1, so the activity ignores
		// the click and the content stays empty.
		list.performItemClick(null, 0, list.getAdapter().getItemId(0));
		assertEquals("", content());
		list.performItemClick(null, 3, list.getAdapter().getItemId(3));
		assertEquals("Informazioni", content());
		// List row 3 maps to menu position 2, the info section, and getPositionOf maps back; an id
		// with no row gives -1.
		assertEquals(2, controller.getItemPosition(3));
		assertEquals("info", controller.getMenuItem(2).getSectionId());
		assertEquals(2, controller.getPositionOf("info"));
		assertEquals(-1, controller.getPositionOf("contatti"));
		assertEquals(2, controller.getSelectedPosition());
		assertTrue(row(3).isActivated());
		assertFalse(row(1).isActivated());
	}

	@Test
	public void refreshHeaderFollowsStoredUserAndProduct() throws Exception {
		launch();
		assertFalse(controller.refreshHeader());
		assertFalse(controller.isLoggedIn());
		assertTrue(row(0) instanceof VerticaliDeGuestHeaderDrawer);
		// A stored runaid plus a product whose end date lies far ahead are expected to make the
		// header show the user's name and an active subscription.
		store("runaid", "r1", "name", "Mario", "surname", "Rossi", "prodotto_id", "p1", "prodotto_data_fine", "2999-01-01");
		assertTrue(controller.refreshHeader());
		assertTrue(controller.isLoggedIn());
		assertEquals("Mario Rossi: Abbonamento attivo", text(0, 0) + ": " + text(0, 1));
		assertEquals(5, controller.getItemCount());
		store("prodotto_data_fine", "2000-01-01");
		assertTrue(controller.refreshHeader());
		assertEquals("Abbonamento scaduto", text(0, 1));
		// An end date that cannot be parsed is expected to turn the header back to guest and to
		// log under TAG_PRODUCT.
		store("prodotto_data_fine", "domani");
		assertFalse(controller.refreshHeader());
		assertFalse(controller.isLoggedIn());
		assertEquals(2, ShadowLog.getLogsForTag("TAG_PRODUCT").size());
	}

	@Test
	public void settersActOnlyWhileAttached() throws Exception {
		// Stored before launch so the header starts signed in, and the detached pass can check
		// that its status text stays unchanged.
		store("runaid", "r1", "prodotto_id", "p1", "prodotto_data_fine", "2999-01-01");
		launch();
		AdapterView.OnItemClickListener listener = (parent, view, position, id) -> { };
		// The false pass detaches first, so each setter must leave the list listener, selection
		// and status text as they were; the true pass reattaches and expects all three to change.
		for ( boolean attached : new boolean[] { false, true } ) {
			if ( attached ) {
				controller.attach(activity);
			} else {
				controller.detach();
			}
			controller.setOnItemClickListener(listener);
			controller.setSelectedPosition(2);
			controller.setSubscriptionStatus("Sospeso");
			assertEquals(attached, listener == list.getOnItemClickListener());
			assertEquals(attached ? 2 : 0, controller.getSelectedPosition());
			assertEquals(attached ? "Sospeso" : "Abbonamento attivo", text(0, 1));
		}
	}

	@Test
	public void refreshMenuRebuildsRowsAndSelectsFirstRow() throws Exception {
		launch();
		// Both the highlight and the controller's selected position are moved first, so the test
		// can see refreshMenu reset each.
		controller.selectItem(2);
		controller.setSelectedPosition(2);
		controller.refreshMenu();
		assertEquals(0, controller.getSelectedPosition());
		assertTrue(row(1).isActivated());
		assertFalse(row(3).isActivated());
		assertEquals(5, controller.getItemCount());
	}

	@Test
	public void footerButtonReachesListenerSetBeforeSetupViews() throws Exception {
		launch();
		boolean[] clicked = { false };
		NavigationDrawerController footerController = new NavigationDrawerController();
		// Set before setupViews builds the footer, and expected to reach the footer's buttons.
		footerController.setFooterClickListener(view -> clicked[0] = true);
		footerController.setupViews(activity, true);
		((ViewGroup) row(list.getCount() - 1)).getChildAt(0).performClick();
		assertTrue(clicked[0]);
	}
}
