/*
 * Stop button of the download progress dialog: cancels through the helper's manager, then reports
 * code 3 to errorCallback.
 */
package com.tortatix.ptbus.upgrade;

import android.content.DialogInterface;

/**
 * 取消下载
 */
class StopDownloadListener implements DialogInterface.OnClickListener
{
	final UpgradeDialogHelper owner;
	
	StopDownloadListener(UpgradeDialogHelper owner) {
		this.owner = owner;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
		// cancelDownload sends the stop intent only while the static upgrading flag is set.
		owner.manager.cancelDownload();
		owner.errorCallback.onResult(3);
	}
	
}
