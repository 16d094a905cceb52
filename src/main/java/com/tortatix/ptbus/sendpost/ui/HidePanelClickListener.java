/*
 * Hides the activity's attachment panel on click; unlike the toggle listener, it never shows it.
 */
package com.tortatix.ptbus.sendpost.ui;

import android.view.View;

class HidePanelClickListener implements View.OnClickListener {

	final SendPostActivity activity;
	
	HidePanelClickListener(SendPostActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		activity.attachmentLayout.setVisibility(View.GONE);
	}
}
