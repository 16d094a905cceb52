package com.tortatix.ptbus.sendpost.ui;

import android.view.View;

import com.tortatix.ptbus.R;
import com.tortatix.ptbus.common.UserPrefs;
import com.tortatix.ptbus.util.ToastManager2;

/**
 * The attach button opens the photo picker, with the same login check and 7-image limit as the
 * add-image cell of the grid.
 */
class AttachClickListener implements View.OnClickListener {

	final SendPostActivity activity;

	AttachClickListener(SendPostActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		if (!UserPrefs.getInstance(activity).isLoggedIn()) {
			activity.goToLogin();
		} else if (activity.photoHelper.getImages().size() == 7) {
			ToastManager2.getInstance(activity).showSimpleToast(String.format(activity.getString(R.string.message_image_count_limit), 7), false);
		} else {
			activity.photoHelper.show();
		}
	}
}
