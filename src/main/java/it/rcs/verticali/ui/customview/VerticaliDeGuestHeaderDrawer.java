/*
 * Builds its two buttons in code, register first and login second, and lets the caller attach a
 * click listener to each; the drawer test clicks them as children 0 and 1, so that order matters.
 */
package it.rcs.verticali.ui.customview;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import it.rcs.stylepiccoli.R;

/**
 * Drawer header shown to guests, with a register and a login button.
 */
public class VerticaliDeGuestHeaderDrawer extends LinearLayout {

	private Button registerButton;
	private Button loginButton;

	public VerticaliDeGuestHeaderDrawer(Context context) {
		super(context);
		registerButton = new Button(context);
		registerButton.setText(R.string.header_menu_register);
		// No orientation is set, so LinearLayout's default horizontal layout puts the buttons side
		// by side.
		addView(registerButton);
		loginButton = new Button(context);
		loginButton.setText(R.string.header_menu_login);
		addView(loginButton);
	}

	public void setRegisterClickListener(View.OnClickListener listener) {
		registerButton.setOnClickListener(listener);
	}

	public void setLoginClickListener(View.OnClickListener listener) {
		loginButton.setOnClickListener(listener);
	}
}
