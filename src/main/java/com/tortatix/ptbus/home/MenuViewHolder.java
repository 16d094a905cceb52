/*
 * Holds one menu row's inflated views so MenuAdapter can reuse them without repeating findViewById
 * lookups.
 */
package com.tortatix.ptbus.home;

import android.widget.ImageView;
import android.widget.TextView;

class MenuViewHolder {
	final MenuAdapter adapter;
	/** The title view. */
	TextView titleView;

	/** The icon view. */
	ImageView iconView;
	
	ImageView markerView;
	
	ImageView badgeView;



	MenuViewHolder(MenuAdapter adapter) {
		this.adapter = adapter;
	}
}
