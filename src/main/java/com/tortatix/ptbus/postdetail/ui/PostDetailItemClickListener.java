/*
 * Handles taps on the image grid. A logged-out user is sent to login, and a tap on an existing
 * image opens its preview. Any later position opens the photo picker, unless seven images are
 * already chosen.
 */
package com.tortatix.ptbus.postdetail.ui;

import android.view.View;
import android.widget.AdapterView;

import com.tortatix.ptbus.R;
import com.tortatix.ptbus.common.UserPrefs;
import com.tortatix.ptbus.util.ToastManager;

class PostDetailItemClickListener implements AdapterView.OnItemClickListener {

	final PostDetailActivity activity;

	PostDetailItemClickListener(PostDetailActivity pda) {
		activity = pda;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		if (!UserPrefs.getInstance(activity).isLoggedIn()) {
			activity.goToLogin();
		} else if(position < activity.photoPicker.getImages().size()){
			activity.showImagePreview(position);
		} else if(activity.photoPicker.getImages().size() == 7){
			ToastManager.getInstance(activity)
			.showCustomToast(String.format(activity.getString(R.string.img_selected_max_hint), 7), false, false);
		} else {
			activity.photoPicker.show();
		}
	}

}
