/*
 * Dialog button handler that first dismisses the dialog. If NetworkUtil reports network type -1,
 * it passes error 4 to the owner's errorCallback. Otherwise it starts the download of the
 * upgrade's URL through the owner's manager and shows the download dialog.
 */
package com.tortatix.ptbus.upgrade;

import android.content.Context;
import android.content.DialogInterface;

import com.androidplus.net.NetworkUtil;

class BeginUpgradeListener implements DialogInterface.OnClickListener
{
	final UpgradeDialogHelper owner;
	
	final Context context;
	
	final Upgrade upgrade;
	
	BeginUpgradeListener(UpgradeDialogHelper owner, Context context, Upgrade upgrade) {
		this.owner = owner;
		this.context = context;
		this.upgrade = upgrade;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		// 检测网络是否可用
		NetworkUtil util = NetworkUtil.getInstance(context);
		int networkType = util.getNetworkType();
		if (networkType == -1) {
			// 无网络，通知错误
			owner.errorCallback.onResult(4);
		} else {
			owner.manager.startDownload(upgrade.getDownloadUrl());
			owner.showDownloadDialog(context);
		}
	}
	
}
