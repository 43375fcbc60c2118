/*
 * Creates a row of identical option buttons, all with one label, and shares one listener among
 * them.
 */
package it.rcs.verticali.ui.customview;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import it.rcs.stylepiccoli.R;

/**
 * Drawer footer with the given number of option buttons.
 */
public class VerticaliDeUserFooterDrawer extends LinearLayout {

	public VerticaliDeUserFooterDrawer(Context context, int options) {
		super(context);
		for ( int i = 0; i < options; i++ ) {
			Button optionButton = new Button(context);
			optionButton.setText(R.string.footer_menu_options);
			addView(optionButton);
		}
	}

	public void setClickListener(View.OnClickListener listener) {
		// Sets the listener only on the children present now; with zero options there are none and
		// the call does nothing.
		for ( int i = 0; i < getChildCount(); i++ ) {
			getChildAt(i).setOnClickListener(listener);
		}
	}
}
