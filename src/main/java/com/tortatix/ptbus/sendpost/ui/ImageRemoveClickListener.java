/*
 * Handles a tap on a thumbnail's delete icon. It asks the adapter's activity to remove the image
 * at the stored position, then redraws the grid.
 */
package com.tortatix.ptbus.sendpost.ui;

import android.view.View;

import com.tortatix.ptbus.common.ui.CommonActivity;

class ImageRemoveClickListener implements View.OnClickListener {
	final SendPostImageAdapter adapter;

	ImageRemoveClickListener(SendPostImageAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public void onClick(View v) {
		// The tag is the Integer position that getView set on the delete icon. A missing tag fails
		// on unboxing, and the adapter's context must be a CommonActivity for the cast below.
		int tag = (Integer) v.getTag();
		((CommonActivity) adapter.context).removeImage(tag);
		// Redrawing after the removal makes the adapter re-count its shorter list and recompute
		// the grid width.
		adapter.notifyDataSetChanged();
	}
}
