/*
 * Negative button of the upgrade prompt: reports result code 3 to the helper's errorCallback, then
 * dismisses the dialog.
 */
package com.tortatix.ptbus.upgrade;

import android.content.DialogInterface;

/**
 * 取消更新
 */
class CancelUpdateListener implements DialogInterface.OnClickListener
{
	final UpgradeDialogHelper owner;
	
	CancelUpdateListener(UpgradeDialogHelper owner) {
		this.owner = owner;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
		// Code 3 is the same value StopDownloadListener reports when a download is stopped.
		owner.errorCallback.onResult(3);
		dialog.dismiss();
	}
	
}
