/*
 * Routes taps on the image grid. Logged-out users go to login, and cells for existing images open
 * a preview. The cell after them opens the photo picker, or shows the limit toast once there are
 * seven images.
 */
package com.tortatix.ptbus.sendpost.ui;

import android.view.View;
import android.widget.AdapterView;

import com.tortatix.ptbus.R;
import com.tortatix.ptbus.common.UserPrefs;
import com.tortatix.ptbus.util.ToastManager;

class ImageGridItemClickListener implements AdapterView.OnItemClickListener {

	final SendPostActivity activity;
	
	ImageGridItemClickListener(SendPostActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
		if (!UserPrefs.getInstance(activity).isLoggedIn()) {
			activity.goToLogin();
			return;
		}

		// Positions below the image count are existing images, and any later position counts as
		// the add cell. For example, with 3 images, position 3 opens the picker.
		if (position < activity.photoHelper.getImages().size()) {
			activity.showImagePreview(position);
		}
		else {
			if (activity.photoHelper.getImages().size() == 7) {
				final String message = String.format(activity.getString(R.string.message_image_count_limit), 7);
				ToastManager.getInstance(activity).showSimpleToast(message, false);
			}
			else {
				activity.photoHelper.show();
			}
		}
	}
}
