/*
 * Opens this app's store page through a market URI when an installed activity can handle it;
 * otherwise it shows a custom toast saying that no market app was found.
 */
package com.tortatix.ptbus.home;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.tortatix.ptbus.util.ToastManager;
import com.tortatix.ptbus.R;

class RateAppClickListener implements View.OnClickListener {
	final SettingsActivity activity;

	RateAppClickListener(SettingsActivity settingsActivity) {
		activity = settingsActivity;
	}

	@Override
	public void onClick(View v) {
		Uri uri = Uri.parse("market://details?id=com.tortatix.ptbus");
		Intent intent = new Intent(Intent.ACTION_VIEW).setData(uri);
		// Checking resolveActivity first avoids the ActivityNotFoundException that startActivity
		// throws when nothing can handle the intent.
		if (intent.resolveActivity(activity.getPackageManager()) != null) {
			activity.startActivity(intent);
		} else {
			ToastManager.getInstance(activity.getApplication()).showCustomToast(activity.getResources().getString(R.string.no_market_app_was_found), false, false);
		}
	}
}
