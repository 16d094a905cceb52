package com.tortatix.ptbus.postdetail.ui;

import android.content.Intent;
import android.view.View;

import com.tortatix.ptbus.home.SettingsActivity;

class PostDetailSettingsClickListener implements View.OnClickListener {

	final PostDetailActivity activity;

	PostDetailSettingsClickListener(PostDetailActivity pda) {
		activity = pda;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent(activity, SettingsActivity.class);
		activity.startActivity(intent);
		// tipDismissed is static, so it is shared by every post detail screen.
		activity.tipLayout.setVisibility(View.GONE);
		PostDetailActivity.tipDismissed = true;
	}

}
