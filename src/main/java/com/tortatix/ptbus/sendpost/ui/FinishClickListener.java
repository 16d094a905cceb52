/*
 * Ends SendPostActivity on click by calling finish, with no result or draft handling of its own.
 */
package com.tortatix.ptbus.sendpost.ui;

import android.view.View;

class FinishClickListener implements View.OnClickListener {

	final SendPostActivity activity;
	
	FinishClickListener(SendPostActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}
}
