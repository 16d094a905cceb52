/*
 * Callback for the upgrade dialog helper; when invoked it finishes the home screen and then kills
 * the app's own process.
 */
package com.tortatix.ptbus.home;

import android.os.Process;

import com.tortatix.ptbus.upgrade.ActionCallback;

class UpgradeExitListener implements ActionCallback{
	
	final HomeActivity activity;
	
	UpgradeExitListener(HomeActivity activity){
		super();
		this.activity = activity;
	}

	@Override
	public void invoke() {
		activity.finish();
		Process.killProcess(Process.myPid());
	}
	
}
