/*
 * Click handler that closes the owning SettingsActivity by calling finish on it, whatever view was
 * clicked.
 */
package com.tortatix.ptbus.home;

import android.view.View;

class FinishClickListener implements View.OnClickListener {
	final SettingsActivity activity;

	FinishClickListener(SettingsActivity settingsActivity) {
		this.activity = settingsActivity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}
}
