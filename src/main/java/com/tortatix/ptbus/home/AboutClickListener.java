/*
 * Click handler for the settings screen that opens AboutActivity from the SettingsActivity it was
 * built with.
 */
package com.tortatix.ptbus.home;

import android.content.Intent;
import android.view.View;

class AboutClickListener implements View.OnClickListener{
	final SettingsActivity activity;

	AboutClickListener(SettingsActivity settingsActivity) {
		this.activity = settingsActivity;
	}

	@Override
	public void onClick(View v) {
		activity.startActivity(new Intent(activity, AboutActivity.class));
	}

}
