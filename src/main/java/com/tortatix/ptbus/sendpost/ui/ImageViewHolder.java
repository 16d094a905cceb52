/*
 * Keeps one grid cell's thumbnail and delete views, which ViewInjector fills from the @InjectView
 * ids. A recycled cell can then be rebound without looking its views up again.
 */
package com.tortatix.ptbus.sendpost.ui;

import android.widget.ImageView;

import com.tortatix.ptbus.R;
import com.tortatix.ptbus.common.InjectView;

class ImageViewHolder {
	final SendPostImageAdapter adapter;
	@InjectView(value = R.id.image_item_image_view)
	ImageView thumbnailView;
	@InjectView(value = R.id.image_item_delete)
	ImageView deleteView;

	ImageViewHolder(SendPostImageAdapter adapter) {
		this.adapter = adapter;
	}
}
