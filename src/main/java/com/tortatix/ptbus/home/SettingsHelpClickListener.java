/*
 * Click handler that asks the owning SettingsActivity to open its post detail, whatever view was
 * clicked.
 */
package com.tortatix.ptbus.home;

import android.view.View;

class SettingsHelpClickListener implements View.OnClickListener {
	final SettingsActivity activity;

	SettingsHelpClickListener(SettingsActivity settingsActivity) {
		this.activity = settingsActivity;
	}

	@Override
	public void onClick(View v) {
		activity.openPostDetail();
	}

}
