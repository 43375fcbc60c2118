/*
 * Joins two lists into one sequence of drawer rows: menu items take positions 0 to items-1 and the
 * options follow, so every position-based method splits on the items' size. selectItem records
 * which position renders as activated and asks the list to redraw. Positions here exclude the
 * list's header row, and getItemPosition converts from list positions.
 */
package it.rcs.verticali.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.rcsde.platform.model.dto.drawer.IDrawerMenu;
import com.rcsde.platform.ui.adapter.PlatformBaseAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * The drawer's rows: the menu items followed by the menu options.
 */
public class DrawerMenuAdapter extends PlatformBaseAdapter {

	private Activity activity;
	private List<IDrawerMenu> menuItems = new ArrayList<IDrawerMenu>();
	private List<IDrawerMenu> menuOptions;
	/**
	 * -1 means no row is activated, since no position equals it.
	 */
	private int selectedItem = -1;

	public DrawerMenuAdapter(Activity activity, List<IDrawerMenu> menuOptions) {
		this.activity = activity;
		this.menuOptions = menuOptions;
	}

	public void setMenuItems(List<IDrawerMenu> menuItems) {
		this.menuItems = menuItems;
	}

	public void setMenuOptions(List<IDrawerMenu> menuOptions) {
		this.menuOptions = menuOptions;
	}

	public void selectItem(int position) {
		selectedItem = position;
		notifyDataSetChanged();
	}

	public IDrawerMenu getMenuItem(int position) {
		if ( position < menuItems.size() ) {
			return menuItems.get(position);
		}
		// Positions past the items index into the options: with 2 items, position 2 gives option
		// 0. A position beyond both lists makes get throw IndexOutOfBoundsException.
		return menuOptions.get(position - menuItems.size());
	}

	public int getPositionOf(String sectionId) {
		for ( int position = 0; position < getCount(); position++ ) {
			// Returns the first match, searching items before options.
			if ( getMenuItem(position).getSectionId().equals(sectionId) ) {
				return position;
			}
		}
		return -1;
	}

	/**
	 * Turns a drawer list row position into this adapter's position; the list always shows one
	 * header row above the menu.
	 */
	public int getItemPosition(int listPosition) {
		return listPosition - 1;
	}

	@Override
	public int getCount() {
		return menuItems.size() + menuOptions.size();
	}

	@Override
	public Object getItem(int position) {
		return getMenuItem(position);
	}

	@Override
	public long getItemId(int position) {
		// The position doubles as the id, so every menu row's id is 0 or more.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		TextView row = (TextView) convertView;
		if ( row == null ) {
			row = (TextView) activity.getLayoutInflater().inflate(android.R.layout.simple_list_item_activated_1, parent, false);
		}
		row.setText(getMenuItem(position).getTitle());
		row.setActivated(position == selectedItem);
		return row;
	}
}
