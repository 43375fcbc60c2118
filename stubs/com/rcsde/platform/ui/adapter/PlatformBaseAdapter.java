// Stand-in for the platform library, which no registry serves.
package com.rcsde.platform.ui.adapter;

import android.widget.BaseAdapter;

public abstract class PlatformBaseAdapter extends BaseAdapter {
}
