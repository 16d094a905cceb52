package com.tortatix.ptbus.home;

import android.view.View;

class SettingsItemClickListener implements View.OnClickListener{
	final SettingsActivity activity;

	SettingsItemClickListener(SettingsActivity settingsActivity) {
		this.activity = settingsActivity;
	}

	/**
	 * Tapping this item clears the cache through SettingsActivity.
	 */
	@Override
	public void onClick(View paramView) {
		activity.clearCache();
	}
	
}
