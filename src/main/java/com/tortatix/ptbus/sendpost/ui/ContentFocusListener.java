/*
 * Hides the attachment panel of SendPostActivity whenever the content field gains focus; losing
 * focus changes nothing.
 */
package com.tortatix.ptbus.sendpost.ui;

import android.view.View;

class ContentFocusListener implements View.OnFocusChangeListener {

	final SendPostActivity activity;
	
	ContentFocusListener(SendPostActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		if (hasFocus) {
			activity.attachmentLayout.setVisibility(View.GONE);
		}
	}
}
