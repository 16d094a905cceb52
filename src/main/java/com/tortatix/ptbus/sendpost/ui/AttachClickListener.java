package com.tortatix.ptbus.sendpost.ui;

import android.view.View;

/**
 * The attach button does what the grid's add-image cell does (login check, 7-image limit, then the
 * photo picker): it hands the tap to that cell's listener.
 */
class AttachClickListener implements View.OnClickListener {

	final SendPostActivity activity;

	AttachClickListener(SendPostActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// The add-image cell comes right after the images.
		new ImageGridItemClickListener(activity).onItemClick(null, v, activity.photoHelper.getImages().size(), 0);
	}
}
