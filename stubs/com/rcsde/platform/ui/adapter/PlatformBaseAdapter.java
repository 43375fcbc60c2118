// Stand-in for the platform library (not served by any registry), written from its callers in this app.
package com.rcsde.platform.ui.adapter;

import android.widget.BaseAdapter;

public abstract class PlatformBaseAdapter extends BaseAdapter {
}
