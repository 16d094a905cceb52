/*
 * UI side of the update flow around one UpgradeManager. checkUpgrade registers forwarder objects
 * built on this helper as the manager's check, progress, install and error listeners, then starts
 * the check. The helper shows a checking dialog, an upgrade prompt that can be forced, and a
 * download progress dialog. The progress dialog starts indeterminate and switches to a fixed
 * maximum once a total length arrives. Listener classes in this package reach the helper through
 * its package-visible fields.
 */
package com.tortatix.ptbus.upgrade;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;

import com.tortatix.ptbus.R;
import com.tortatix.ptbus.common.ui.CommonDialogBuilder;
import com.tortatix.ptbus.common.ui.LoadingProgressDialog;

public class UpgradeDialogHelper {
	
	/* 检查回调处理 */
	private UpgradeListener checkCallback = new CheckForwarder(this);
	
	/* 进度处理 */
	private ProgressListener progressCallback = new ProgressForwarder(this);
	
	/* 安装处理 */
	private InstallListener installCallback = new InstallForwarder(this);
	
	/* 错误处理 */
	ResultListener errorCallback = new ResultForwarder(this);
	
	/* 手动检查 */
	boolean manualCheck;

	/**
	 * 友情提示框(检查更新时显示)
	 */
	private LoadingProgressDialog checkingDialog;
	
	/**
	 * 下载进度提示框
	 */
	private LoadingProgressDialog dialog;
	
	boolean forceUpdate;
	
	ActionCallback listener;
	
	/**
	 * StopDownloadListener reaches this manager to cancel a running download.
	 */
	UpgradeManager manager;
	
	Context context;
	
	public UpgradeDialogHelper(Context context, ActionCallback listener) {
		this.context = context;
		this.listener = listener;
		// Each helper builds its own manager; the upgrading flag that prevents overlapping work is
		// static in UpgradeManager.
		this.manager = new UpgradeManager(context);
	}
	
	/**
	 * This must run before manager.checkUpgrade, which calls checkListener.onStart without a null
	 * check.
	 */
	private void registerCallbacks() {
		manager.setCheckListener(checkCallback);
		manager.setProgressListener(progressCallback);
		manager.setInstallListener(installCallback);
		manager.setErrorListener(errorCallback);
	}
	
	void showDownloadDialog(Context context) {
		dialog = new LoadingProgressDialog(context);
		dialog.setProgressStyle(1);
		// The dialog stays indeterminate until updateDownloadDialog first receives a known total.
		dialog.setIndeterminate(true);
		dialog.setMessage(context.getResources().getString(R.string.downloading_text));
		// Not cancelable, so the Stop button is the only way to leave it while downloading.
		dialog.setCancelable(false);
		dialog.setProgressFormatter(new MegabyteProgressFormatter(this));
		dialog.setButton(DialogInterface.BUTTON_NEGATIVE, "停止", new StopDownloadListener(this));
		dialog.show();
	}
	
	void showUpgradeDialog(Context context, Upgrade upgrade, boolean forceUpdate) {
		// The warning line is filled only for forced updates; otherwise the red font tag is empty.
		String versionTips = forceUpdate ? "当前版本过低，需更新才能继续使用。" : "";
		String versionHint = context.getResources().getString(R.string.upgrade_text);
		// The tips string is HTML: the version name in bold, the warning in red, then the hint
		// text and the update description, separated by line breaks.
		String tips = String.format("版本号：<b>%s</b><br/><font color='#af1e18'>%s</font><br/>%s<br/>%s", upgrade.getVersionName(), versionTips, versionHint, upgrade.getDescription());
		
		Dialog dialog = new CommonDialogBuilder(context)
			.setTitle(R.string.new_version)
			.setMessage(tips)
			.setPositiveButton(R.string.begin_upgrade, new BeginUpgradeListener(this, context, upgrade))
			.setNegativeButton(R.string.cancel_upgrade, new CancelUpdateListener(this))
			.create();
		dialog.setCancelable(false);
		// The context must be an Activity, or this cast fails; the prompt is skipped if the
		// activity is already finishing.
		if(!((Activity)context).isFinishing()) {
			dialog.show();
		}
	}
	
	/**
	 * Example: total -1 with read 4096 keeps the bar indeterminate with max 4096. A first call
	 * with total 500000 and read 8192 switches it to determinate, changes the message and sets max
	 * 500000, then progress 8192. Later calls only update progress.
	 */
	void updateDownloadDialog(Context context, int total, int read) {
		if (dialog != null && dialog.isShowing()) {
			if (total == -1) {
				dialog.setIndeterminate(true);
				dialog.setMax(read);
			} else if (dialog.isIndeterminate()) {
				dialog.setIndeterminate(false);
				dialog.setMessage(context.getResources().getString(R.string.downloading_list_text));
				dialog.setMax(total);
			}
			dialog.setProgress(read);
		}
	}
	
	final void dismissDialog() {
		if (dialog != null && dialog.isShowing()) {
			dialog.dismiss();
		}
	}
	
	final void showCheckingDialog() {
		checkingDialog = new LoadingProgressDialog(context);
		checkingDialog.setMessage("正在检查软件更新...");
		checkingDialog.show();
	}

	/**
	 * showCheckingDialog must have run first, because checkingDialog is only assigned there.
	 */
	final void dismissCheckingDialog() {
		checkingDialog.dismiss();
	}
	
	/**
	 * The manager's boolean result is ignored; a check already running just means no new request
	 * is sent.
	 */
	public void checkUpgrade(boolean manualCheck) {
		this.manualCheck = manualCheck;
		registerCallbacks();
		manager.checkUpgrade(manualCheck);
	}
	
}
