/*
 * Cancels the activity's upload task when back is pressed on the upload dialog. The isCancelled
 * check means the key's down and up events cancel only once. Returning false leaves the key for
 * the dialog to handle.
 */
package com.tortatix.ptbus.postdetail.ui;

import android.content.DialogInterface;
import android.view.KeyEvent;

import com.tortatix.ptbus.util.LogUtil;

class UploadDialogKeyListener implements DialogInterface.OnKeyListener {
	
	final ImageUploadTask uploadTask;
	
	UploadDialogKeyListener(ImageUploadTask task) {
		this.uploadTask = task;
	}
 
	@Override
	public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
		LogUtil.error("PostDetailActivity", "[keyCode][" + keyCode + "]");
		if(KeyEvent.KEYCODE_BACK == keyCode) {
			if(!uploadTask.activity.uploadTask.isCancelled()) {
				uploadTask.activity.uploadTask.cancel(true);
			}
		}
		return false;
	}

}
