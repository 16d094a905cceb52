/*
 * Holds a grid cell's icon, name and post-count views, set once by ForumGridAdapter.getView and
 * found again through the cell's tag.
 */
package com.tortatix.ptbus.common.ui;

import android.widget.ImageView;
import android.widget.TextView;

class ForumViewHolder {

	public ImageView iconView;

	public TextView nameView;

	public TextView postCountView;

	final ForumGridAdapter owner;

	ForumViewHolder(ForumGridAdapter owner) {
		this.owner = owner;
	}
}
