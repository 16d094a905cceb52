/*
 * Reacts to a slip-switch change by saving the new show-image flag in UserPrefs, then logging a
 * settings event about it.
 */
package com.tortatix.ptbus.home;

import com.tortatix.ptbus.common.UserPrefs;
import com.tortatix.ptbus.common.ui.OnSlipChangeListener;
import com.tortatix.ptbus.util.EventTracker;

class ImageModeSwitchListener implements OnSlipChangeListener{
	final SettingsActivity activity;
	
	ImageModeSwitchListener(SettingsActivity settingsActivity) {
		this.activity = settingsActivity;
	}

	@Override
	public void onChanged(boolean showImage) {
		UserPrefs.getInstance(activity).setShowImage(showImage);
		// The boolean is appended as text, so the event label ends in true or false.
		EventTracker.settingEvent(activity, "开启有图模式"+showImage);

	}
}
