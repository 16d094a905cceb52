/*
 * Lets the back key stop the activity's current upload while the upload dialog has focus.
 */
package com.tortatix.ptbus.sendpost.ui;

import android.content.DialogInterface;
import android.view.KeyEvent;

import com.tortatix.ptbus.util.LogUtil;

class UploadCancelKeyListener implements DialogInterface.OnKeyListener {

	final ImageUploadTask task;
	
	UploadCancelKeyListener(ImageUploadTask task) {
		this.task = task;
	}
	
	@Override
	public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
		LogUtil.error("PostActivity", "[keyCode][" + keyCode + "]");
        // onKey fires for both key down and key up; the isCancelled check stops the second event
        // from cancelling again, and cancel(true) also interrupts the worker thread.
        if (keyCode == KeyEvent.KEYCODE_BACK && !task.activity.uploadTask.isCancelled()) {
        	task.activity.uploadTask.cancel(true);
        }
        // Returning false leaves the key unconsumed, so the dialog's own back handling still runs.
        return false;
	}
}
