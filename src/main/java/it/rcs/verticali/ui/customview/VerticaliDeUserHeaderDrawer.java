/*
 * Stacks two text views vertically, name above status, and lets the caller fill each; the drawer
 * test reads them as children 0 and 1.
 */
package it.rcs.verticali.ui.customview;

import android.content.Context;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Drawer header shown to a signed-in user: the user's name and subscription status.
 */
public class VerticaliDeUserHeaderDrawer extends LinearLayout {

	private TextView usernameView;
	private TextView subscriptionStatusView;

	public VerticaliDeUserHeaderDrawer(Context context) {
		super(context);
		// Vertical, so the status sits below the name instead of beside it as in LinearLayout's
		// default.
		setOrientation(VERTICAL);
		usernameView = new TextView(context);
		addView(usernameView);
		subscriptionStatusView = new TextView(context);
		addView(subscriptionStatusView);
	}

	public void setUsername(String username) {
		usernameView.setText(username);
	}

	public void setSubscriptionStatus(String status) {
		subscriptionStatusView.setText(status);
	}
}
