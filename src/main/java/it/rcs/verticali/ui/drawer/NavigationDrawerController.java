/*
 * Drives the app's navigation drawer list: it holds the drawer views, a guest header, a user
 * header and a footer, and a DrawerMenuAdapter filled from the platform structure's sections and
 * menu options. The working order is constructor, attach, setFooterClickListener, setupViews, then
 * populateMenu. setupViews reads the footer listener when it builds the footer, and attach
 * supplies the Navigator that the header buttons call. Several setters and refreshHeader do
 * nothing while no activity is attached, and detach clears that state. refreshHeader swaps the
 * guest and user headers according to whether the credentials manager returns product data.
 */
package it.rcs.verticali.ui.drawer;

import android.app.Activity;
import android.support.v4.widget.DrawerLayout;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;

import com.rcsde.platform.PlatformCore;
import com.rcsde.platform.core.LogManager;
import com.rcsde.platform.core.PlatformApplication;
import com.rcsde.platform.core.StoreCredentialsManager;
import com.rcsde.platform.exception.PlatformException;
import com.rcsde.platform.model.dto.drawer.DrawerMenuItemDto;
import com.rcsde.platform.model.dto.drawer.IDrawerMenu;
import com.rcsde.platform.model.dto.structure.StructureDto;
import com.rcsde.platform.model.dto.structure.section.SectionDto;
import com.rcsde.platform.product.ProductData;
import com.rcsde.platform.ui.adapter.PlatformBaseAdapter;

import it.rcs.stylepiccoli.R;
import it.rcs.verticali.activity.Navigator;
import it.rcs.verticali.adapter.DrawerMenuAdapter;
import it.rcs.verticali.application.RunaManager;
import it.rcs.verticali.application.VerticaliDEApplication;
import it.rcs.verticali.menu.MenuBuilder;
import it.rcs.verticali.ui.customview.VerticaliDeGuestHeaderDrawer;
import it.rcs.verticali.ui.customview.VerticaliDeUserFooterDrawer;
import it.rcs.verticali.ui.customview.VerticaliDeUserHeaderDrawer;

import java.util.ArrayList;
import java.util.List;

public class NavigationDrawerController {

	// Members
	private Navigator navigator;
	private DrawerLayout drawerLayout;
	private ViewGroup drawerContainer;
	private ListView drawerList;
	private VerticaliDeGuestHeaderDrawer guestHeader;
	private VerticaliDeUserHeaderDrawer userHeader;
	private VerticaliDeUserFooterDrawer userFooter;
	private DrawerMenuAdapter menuAdapter;
	/**
	 * Only stored here. populateMenu and refreshMenu reset it to 0, and setSelectedPosition
	 * changes it only while attached, without touching the adapter's own selection.
	 */
	private int selectedPosition;
	private Activity activity;
	private StoreCredentialsManager credentialsManager;
	private LogManager logManager;
	private RunaManager runaManager;
	private View.OnClickListener footerClickListener;
	
	/**
	 * Resolves its services from the application locators at construction, so both applications
	 * must be initialised before this controller is created.
	 */
	public NavigationDrawerController() {
		// Get credentialsManager
		credentialsManager = (StoreCredentialsManager) PlatformApplication.getInstance().getServiceLocator().getService("rcsDePlatformStoreCredentialsManager");
		logManager = (LogManager) PlatformApplication.getInstance().getServiceLocator().getService("rcsDePlatformLogManager");
		runaManager = (RunaManager) VerticaliDEApplication.getApplication().getManagerLocator().getManager("verticaliDeRuna4Manager");
	}
	
	private boolean isAttached() {
		return ( activity != null );
	}
	
	/**
	 * Obtains the position of the currently selected
	 * item in the drawer.
	 * 
	 * @return
	 */
	public int getSelectedPosition() {
		return selectedPosition;
	}

	public void setFooterClickListener(View.OnClickListener listener) {
		this.footerClickListener = listener;
	}
	
	/**
	 * Gets access to the parent activity. This is used
	 * to access the app navigator to trigger menu items.
	 * 
	 * @param parent
	 */
	public void attach(Activity parent) {
		// The cast requires the activity to implement Navigator; otherwise ClassCastException is
		// thrown before activity is set.
		this.navigator = (Navigator) parent;
		this.activity = parent;
	}	
	
	/**
	 * Gets controller and layout objects to manipulate the
	 * drawer menu.
	 *  
	 * @param parent
	 * @param onCreate
	 */
	public void setupViews(Activity parent, boolean onCreate) {
		// Get views
		drawerLayout = parent.findViewById(R.id.drawer_layout);
		drawerContainer = parent.findViewById(R.id.drawer_container);
		drawerList = parent.findViewById(R.id.left_drawer);
		// Build guest header and set up clickListeners
		guestHeader = new VerticaliDeGuestHeaderDrawer(parent);
		// The listener reads navigator when clicked, so it opens the section on whichever activity
		// is attached at that moment and then closes the drawer.
		guestHeader.setRegisterClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				navigator.openSection("idRegistrationSection");
				drawerLayout.closeDrawer(drawerContainer);
			}
		});
		guestHeader.setLoginClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				navigator.openSection("idLoginSection");
				drawerLayout.closeDrawer(drawerContainer);
			}
		});
		// Build user header
		userHeader = new VerticaliDeUserHeaderDrawer(parent);
		// Build options footer
		userFooter = new VerticaliDeUserFooterDrawer(parent, 1);
		// footerClickListener is read now, so a listener set after this call does not reach this
		// footer until setupViews runs again.
		userFooter.setClickListener(footerClickListener);
		// Now, if it is onCreate, then add headers and footer
		if ( onCreate ) {
			// Headers and footer are added only on the first setup. The user header is never added
			// here; refreshHeader later decides which header shows.
			drawerList.addHeaderView(guestHeader);
			drawerList.addFooterView(userFooter);
		}
	}
	
	/**
	 * Populates the drawer menu using the section data
	 * obtained from the structure object.
	 * 
	 * @param parent
	 */
	public void populateMenu(Activity parent) {
		// Views are looked up only if setupViews has not already done so, which lets populateMenu
		// run on its own.
		if ( drawerLayout == null ) {
			drawerLayout = parent.findViewById(R.id.drawer_layout);
		}
		if ( drawerContainer == null ) {
			drawerContainer = parent.findViewById(R.id.drawer_container);
		}
		if ( drawerList == null ) {
			drawerList = parent.findViewById(R.id.left_drawer);
		}
		// Get structure data for menu
		MenuBuilder menuBuilder = new MenuBuilder();
		StructureDto structureDto = PlatformCore.getCurrent().getStructure();
		// Set first list menu options
		List<IDrawerMenu> menuOptions = menuBuilder.withSections(structureDto.getSections())
				.withMenuOptions(structureDto.getMenuOptions()).build();
		// Set menu items
		ArrayList<IDrawerMenu> menuItems = buildMenuItems(structureDto.getSections());
		// Build adapter and set it
		menuAdapter = new DrawerMenuAdapter(parent, menuOptions);
		menuAdapter.setMenuItems(menuItems);
		drawerList.setAdapter(menuAdapter);
		// With a header or footer added, the list wraps the adapter, so this count includes those
		// rows and is above zero even with no menu entries.
		if ( drawerList.getAdapter().getCount() > 0 ) {
			selectedPosition = 0;
			menuAdapter.selectItem(0);
		}
	}

	/**
	 * Keeps only sections that are both enabled and flagged for the drawer, in the structure's
	 * order; an empty section list gives an empty result.
	 */
	private ArrayList<IDrawerMenu> buildMenuItems(List<SectionDto> sectionsList) {
		ArrayList<IDrawerMenu> menuItems = new ArrayList<IDrawerMenu>();
		for ( SectionDto sectionData : sectionsList ) {
			if ( sectionData.isEnabled() && sectionData.isInDrawer() ) {
				DrawerMenuItemDto menuItem = new DrawerMenuItemDto();
				menuItem.setTitle(sectionData.getTitle());
				menuItem.setSectionId(sectionData.getSectionId());
				menuItems.add(menuItem);
			}
		}
		return menuItems;
	}

	/**
	 * These four delegates need populateMenu to have run first, since menuAdapter stays null until
	 * then.
	 */
	public void selectItem(int position) {
		menuAdapter.selectItem(position);
	}
	
	public IDrawerMenu getMenuItem(int position) {
		return menuAdapter.getMenuItem(position);
	}
	
	public int getPositionOf(String key) {
		return menuAdapter.getPositionOf(key);
	}
	
	public int getItemPosition(int position) {
		return menuAdapter.getItemPosition(position);
	}
	
	public void detach() {
		this.navigator = null;
		this.activity = null;
	}
	
	public void setOnItemClickListener(AdapterView.OnItemClickListener listener) {
		if ( isAttached() ) {
			drawerList.setOnItemClickListener(listener);
		}
	}

	public void setSelectedPosition(int position) {
		if ( isAttached() ) {
			this.selectedPosition = position;
		}
	}
	
	public void setSubscriptionStatus(String status) {
		if ( isAttached() ) {
			userHeader.setSubscriptionStatus(status);
		}
	}

	public boolean refreshHeader() {
		boolean headerChanged = false;
		if ( isAttached() ) {
			try {
				PlatformBaseAdapter adapter = null;
				// A list with headers wraps its adapter in a HeaderViewListAdapter, so the menu
				// adapter is unwrapped from there. If the adapter is neither type, nothing changes
				// and false is returned.
				if ( drawerList.getAdapter() instanceof HeaderViewListAdapter ) {
					HeaderViewListAdapter hAdapter = (HeaderViewListAdapter) drawerList.getAdapter();
					if ( hAdapter != null ) {
						adapter = (PlatformBaseAdapter) hAdapter.getWrappedAdapter();
					}
				} else if ( drawerList.getAdapter() instanceof PlatformBaseAdapter ) {
					adapter = (PlatformBaseAdapter) drawerList.getAdapter();
				}
				if ( adapter != null ) {
					// Obtain login data
					ProductData prodData = credentialsManager.getProductData();
					// Remove headers
					drawerList.removeHeaderView(guestHeader);
					drawerList.removeHeaderView(userHeader);
					if ( prodData == null ) {
						// Show guest header
						try {
							drawerList.addHeaderView(guestHeader);
						} catch (IllegalStateException ex) {
							// Re-add the header with the adapter detached
							drawerList.setAdapter(null);
							drawerList.addHeaderView(guestHeader);
							drawerList.setAdapter(menuAdapter);
						}
					} else {
						// Show header
						try {
							drawerList.addHeaderView(userHeader);
						} catch (IllegalStateException ex) {
							// Re-add the header with the adapter detached
							drawerList.setAdapter(null);
							drawerList.addHeaderView(userHeader);
							drawerList.setAdapter(menuAdapter);
						}
						// Set user name
						userHeader.setUsername(credentialsManager.getStoredValue("name") + " " + credentialsManager.getStoredValue("surname"));
						// Set subscription status
						if ( runaManager.hasActiveSubscription() ) {
							userHeader.setSubscriptionStatus(activity.getString(R.string.header_menu_active_subscription));
						} else {
							userHeader.setSubscriptionStatus(activity.getString(R.string.header_menu_expired_subscription));
						}
						// True only when the user header is shown; switching to the guest header
						// still returns false.
						headerChanged = true;
					}
					adapter.notifyDataSetChanged();
				}				
			} catch (PlatformException exception) {
				// getProductData fails before any header is removed, so on this path the headers
				// stay as they were and false is returned.
				logManager.logException("TAG_PRODUCT", exception);
			}
		}
		return headerChanged;
	}

	public int getItemCount() {
		// Counts every row of the list, headers and footer included, not only menu items.
		return drawerList.getCount();
	}

	/**
	 * Logged in here means product data is present, which is a different check from the
	 * credentials manager's isLoggedIn used by AnalyticsTracker.
	 */
	public boolean isLoggedIn() {
		boolean loggedIn = false;
		try {
			ProductData prodData = credentialsManager.getProductData();
			if ( prodData != null ) {
				loggedIn = true;
			}
		} catch (PlatformException exception) {
			logManager.logException("TAG_PRODUCT", exception);
		}
		return loggedIn;
	}

	public void refreshMenu() {
		// Does nothing until populateMenu has created the adapter. It then updates the existing
		// adapter instead of setting a new one, so the list's header and footer stay in place, and
		// it resets the selection to the first position.
		if ( menuAdapter != null ) {
			MenuBuilder menuBuilder = new MenuBuilder();
			StructureDto structureDto = PlatformCore.getCurrent().getStructure();
			// Set first list menu options
			List<IDrawerMenu> menuOptions = menuBuilder.withSections(structureDto.getSections())
					.withMenuOptions(structureDto.getMenuOptions()).build();
			// Set menu items
			ArrayList<IDrawerMenu> menuItems = buildMenuItems(structureDto.getSections());
			// Refresh first menu options
			menuAdapter.setMenuItems(menuItems);
			// Refresh second level options
			menuAdapter.setMenuOptions(menuOptions);
			menuAdapter.notifyDataSetChanged();
			if ( drawerList.getAdapter().getCount() > 0 ) {
				selectedPosition = 0;
				menuAdapter.selectItem(0);
			}
		}
	}
	
}
