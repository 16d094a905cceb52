/*
 * Closes the activity's image preview dialog when the attached view is clicked.
 */
package com.tortatix.ptbus.sendpost.ui;

import android.view.View;

class DismissClickListener implements View.OnClickListener {

	final SendPostActivity activity;
	
	DismissClickListener(SendPostActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View view) {
		activity.imagePreviewDialog.dismiss();
	}
}
