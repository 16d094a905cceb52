/*
 * Toggles the attachment panel. Before showing it, the listener clears focus from both text fields
 * and hides the soft keyboard for each field's window.
 */
package com.tortatix.ptbus.sendpost.ui;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

class ToggleAttachmentClickListener implements View.OnClickListener {

	final SendPostActivity activity;
	
	ToggleAttachmentClickListener(SendPostActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		if (activity.attachmentLayout.getVisibility() == View.GONE) {
			InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);

			activity.titleEdit.clearFocus();
			activity.contentEdit.clearFocus();
			imm.hideSoftInputFromWindow(activity.titleEdit.getWindowToken(), 0);
			imm.hideSoftInputFromWindow(activity.contentEdit.getWindowToken(), 0);
			// Shown last, so a focus listener that hides the panel while clearFocus runs cannot
			// leave it hidden.
			activity.attachmentLayout.setVisibility(View.VISIBLE);
		}
		else {
			activity.attachmentLayout.setVisibility(View.GONE);
		}
	}
}
