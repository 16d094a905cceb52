/*
 * Click handler that forwards any click to the owning SettingsActivity's clearCache method,
 * ignoring the clicked view.
 */
package com.tortatix.ptbus.home;

import android.view.View;

class ClearCacheClickListener implements View.OnClickListener{
	final SettingsActivity activity;

	ClearCacheClickListener(SettingsActivity settingsActivity) {
		this.activity = settingsActivity;
	}

	@Override
	public void onClick(View v) {
		activity.clearCache();
	}
	
}
