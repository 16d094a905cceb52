/*
 * Submits the post on click after three checks in order: network, login and the activity's own
 * validation. It then finishes the activity with the trimmed content and title.
 */
package com.tortatix.ptbus.sendpost.ui;

import android.view.View;

import com.androidplus.net.NetworkUtil;
import com.tortatix.ptbus.R;
import com.tortatix.ptbus.common.UserPrefs;
import com.tortatix.ptbus.util.ToastManager;

class SendClickListener implements View.OnClickListener {

	final SendPostActivity activity;
	
	SendClickListener(SendPostActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		if (!NetworkUtil.getInstance(activity.getApplicationContext()).isNetworkOK()) {
			ToastManager.getInstance(activity.getApplicationContext()).showToast(activity.getString(R.string.toast_message_no_network));
			return;
		}
		
		if (!UserPrefs.getInstance(activity).isLoggedIn()) {
			activity.goToLogin();
			return;
		}

		String title = activity.titleEdit.getText().toString().trim();
		String content = activity.contentEdit.getText().toString().trim();

		// Both validatePost and finishWithResult take content first and title second.
		if (activity.validatePost(content, title)) {
			activity.finishWithResult(content, title);
		}
	}
}
