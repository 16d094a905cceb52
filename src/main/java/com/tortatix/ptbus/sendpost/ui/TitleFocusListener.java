/*
 * Hides the attachment panel of SendPostActivity whenever the title field gains focus; losing
 * focus changes nothing.
 */
package com.tortatix.ptbus.sendpost.ui;

import android.view.View;

class TitleFocusListener implements View.OnFocusChangeListener {
	
	final SendPostActivity activity;
	
	TitleFocusListener(SendPostActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		if (hasFocus) {
			activity.attachmentLayout.setVisibility(View.GONE);
		}
	}
}
