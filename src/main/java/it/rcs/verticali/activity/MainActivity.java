/*
 * Hosts the app's navigation drawer and shows the title of the opened section in the content text
 * view. onCreate builds the drawer controller, attaches this activity, sets up its views and menu,
 * and routes list clicks back into openSection, which sets the title and moves the drawer
 * selection. Analytics tracking runs from onResume to onPause, and the controller is detached in
 * onDestroy.
 */
package it.rcs.verticali.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.rcsde.platform.PlatformCore;
import com.rcsde.platform.model.dto.structure.section.SectionDto;

import it.rcs.stylepiccoli.R;
import it.rcs.verticali.analytics.AnalyticsTracker;
import it.rcs.verticali.ui.drawer.NavigationDrawerController;

/**
 * Launcher activity: the drawer with the app's sections, and the opened section's title.
 */
public class MainActivity extends Activity implements Navigator {

	private NavigationDrawerController drawerController;
	private AnalyticsTracker analyticsTracker;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		drawerController = new NavigationDrawerController();
		drawerController.attach(this);
		drawerController.setupViews(this, true);
		drawerController.populateMenu(this);
		drawerController.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Header and footer rows have no id
				if ( id >= 0 ) {
					// The clicked list position counts the header row, so it is turned into the
					// menu's own index before the item and its section id are looked up.
					openSection(drawerController.getMenuItem(drawerController.getItemPosition(position)).getSectionId());
				}
			}
		});
		drawerController.refreshHeader();
		analyticsTracker = new AnalyticsTracker(getApplication());
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Paired with stopTracking in onPause, so tracking runs only while the activity is in the
		// foreground.
		analyticsTracker.startTracking();
	}

	@Override
	protected void onPause() {
		analyticsTracker.stopTracking();
		super.onPause();
	}

	@Override
	protected void onDestroy() {
		drawerController.detach();
		super.onDestroy();
	}

	@Override
	public void openSection(String sectionId) {
		// Scans all structure sections, not only drawer rows, so an id with no drawer row still
		// sets the title; an id that matches none leaves the text unchanged.
		for ( SectionDto sectionData : PlatformCore.getCurrent().getStructure().getSections() ) {
			if ( sectionData.getSectionId().equals(sectionId) ) {
				((TextView) findViewById(R.id.content)).setText(sectionData.getTitle());
			}
		}
		int position = drawerController.getPositionOf(sectionId);
		// getPositionOf gives -1 for an id without a drawer row; the selection then stays as it
		// was, though the title above may still have changed.
		if ( position >= 0 ) {
			drawerController.selectItem(position);
			drawerController.setSelectedPosition(position);
		}
	}
}
