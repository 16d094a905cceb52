package com.tortatix.ptbus.sendpost.ui;

import android.view.View;

class RemoveImageClickListener implements View.OnClickListener {

	final SendPostActivity activity;
	
	RemoveImageClickListener(SendPostActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View view) {
		// The tag holds the list index. Unboxing to int selects remove(int), not remove(Object).
		// Removing at the same index in both lists keeps image paths and attachment ids aligned.
		int index = (Integer) view.getTag();
		activity.photoHelper.getImages().remove(index);
		activity.attachmentIds.remove(index);
		activity.imageAdapter.notifyDataSetChanged();
		activity.imagePreviewDialog.dismiss();
	}
}
