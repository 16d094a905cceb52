/*
 * Key listener on the avatar upload progress dialog. It logs each key code and, on the back key,
 * cancels the activity's uploadTask with interruption unless that task is already cancelled.
 */
package com.tortatix.ptbus.user.ui;

import android.content.DialogInterface;
import android.view.KeyEvent;

import com.tortatix.ptbus.util.LogUtil;

class UploadCancelKeyListener implements DialogInterface.OnKeyListener {
    final AvatarUploadTask task;

    UploadCancelKeyListener(AvatarUploadTask task) {
        this.task = task;
    }

    @Override
    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        LogUtil.error("MySettingsActivity", "[keyCode][" + keyCode + "]");
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Key listeners receive both press and release, so this check keeps cancel from
            // running twice for one back press.
            if (!task.activity.uploadTask.isCancelled()) {
                task.activity.uploadTask.cancel(true);
            }
        }
        // Returning false leaves the key to the dialog's own handling, so back can still close the
        // dialog after cancelling.
        return false;
    }
}
