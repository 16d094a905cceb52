package com.tortatix.ptbus.sendpost.ui;

import android.view.View;

class PreviewRemoveClickListener implements View.OnClickListener {

	final SendPostActivity activity;
	
	PreviewRemoveClickListener(SendPostActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View view) {
		// The tag holds the list index. Unboxing to int selects remove(int), not remove(Object).
		// removeImage removes it from both lists at that index and from UserPrefs' uploads.
		int index = (Integer) view.getTag();
		activity.removeImage(index);
		activity.imageAdapter.notifyDataSetChanged();
		activity.imagePreviewDialog.dismiss();
	}
}
