/*
 * Client side of the update flow, built on a ResultClient that UpgradeService receives in its
 * intents. Intents carry action 1 to check, 2 to stop and 3 to download. Results come back through
 * onReceiveResult as code 1 (checked), 2 (error), 3 (download complete) or 4 (progress). A
 * process-wide upgrading flag blocks a second check while one is running. The check result is
 * compared with the installed version code to choose a forced prompt, an optional prompt or a
 * skip. The optional prompt appears at most once a day for automatic checks, tracked by a
 * CheckDate preference.
 */
package com.tortatix.ptbus.upgrade;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;

import com.androidplus.net.NetworkUtil;
import com.androidplus.os.ResultClient;
import com.tortatix.ptbus.util.ToastManager;
import com.tortatix.ptbus.util.LogUtil;
import com.androidplus.util.StringUtil;
import com.tortatix.ptbus.R;
import com.tortatix.ptbus.util.TimeFormatUtils;

import java.io.File;
import java.util.Date;

public class UpgradeManager extends ResultClient {
	
	/**
	 * Static and volatile so every instance sees it. It is set when a check or download starts and
	 * cleared by results 1 to 3 or by cancelDownload.
	 */
	private static volatile boolean upgrading = false;

	private Context context;

	private SharedPreferences prefs;
	
	private ProgressListener progressListener;
	
	private UpgradeListener checkListener;
	
	private ResultListener errorListener;
	
	private InstallListener installListener;
	
	private boolean manualCheck = false;
	
	// 监听的Result
	public static final int[] receiverActions = new int[] {
		1, 2, 3
	};
	
	/**
	 * new Handler() binds to the constructing thread's Looper, so the manager must be built on a
	 * thread that has one.
	 */
	public UpgradeManager(Context context) {
		super(new Handler(), receiverActions);
		
		// this.context is still null here, so the application context is stored rather than the
		// caller's context.
		if (this.context == null) {
			this.context = context.getApplicationContext();
		}
		
		// The "upgrade" preferences file holds only the CheckDate string used to limit daily
		// prompts.
		prefs = this.context.getSharedPreferences("upgrade", Context.MODE_PRIVATE);
	}
	
	/**
	 * When appendReceiver is set, this manager rides in the intent so that UpgradeService can send
	 * results back to it.
	 */
	private Intent buildIntent(int action, boolean appendReceiver) {
		Intent intent = new Intent(context, UpgradeService.class);
		
		intent.putExtra("action", action);
		
		if (appendReceiver) {
			intent.putExtra("receiver", this);
		}
		
		return intent;
	}
	
	public void cancelDownload() {
		if (upgrading) {
			// The flag is cleared before the stop intent goes out; the stop intent carries no
			// receiver.
			upgrading = false;
			context.startService(buildIntent(2, false));
		}
	}
	
	public void setCheckListener(UpgradeListener checkListener) {
		this.checkListener = checkListener;
	}
	
	public void setErrorListener(ResultListener errorListener) {
		this.errorListener = errorListener;
	}
	
	public void setInstallListener(InstallListener installListener) {
		this.installListener = installListener;
	}
	
	public void setProgressListener(ProgressListener progressListener) {
		this.progressListener = progressListener;
	}
	
	/**
	 * An empty or null URL throws before any state changes; otherwise the flag is set and the
	 * download intent carries both the receiver and the URL.
	 */
	public void startDownload(String url) {
		if (StringUtil.isNullOrEmpty(url)) {
			throw new RuntimeException("empty remote url");
		}
		upgrading = true;
		
		Intent intent = buildIntent(3, true);
		intent.putExtra("url", url);
		context.startService(intent);
	}
	
	/**
	 * Returns true only when a network is reported and no check or download is already running. A
	 * network type of -1 shows the network hint toast and returns false.
	 */
	public boolean checkUpgrade(boolean manual) {
		boolean result = false;
		
		// 判断是否联网
		NetworkUtil util = NetworkUtil.getInstance(context);
		int type = util.getNetworkType();
		if(type == -1) {
			ToastManager.getInstance(context).showCustomToast(context.getResources().getString(R.string.wap_network_hint), false, false);
		}
		else {
			// 是否手动检查
			manualCheck = manual;
			
			// Locking on the class makes the test-and-set of upgrading atomic across all
			// instances.
			synchronized (UpgradeManager.class) {
				if (!upgrading) {
					upgrading = true;
					context.startService(buildIntent(1, true));
					result = true;
					
					// 通知检查开始
					checkListener.onStart();
				}
			}
		}
		
		return result;
	}
	
	/**
	 * Returns 0 if the package lookup fails, so any positive remote versionCode then counts as
	 * newer.
	 */
	public int getVersionCode() {
		int verCode = 0;
		try {
			PackageInfo pi = context.getPackageManager().getPackageInfo(
					context.getPackageName(), 0);
			verCode = pi.versionCode;
		} catch (Exception e) {
			LogUtil.error("UpgradeManager", "" + e.getMessage());
		}
		return verCode;
	}
	
	public void installApk(String apkPath) {
		if (StringUtil.isNullOrEmpty(apkPath)) {
			throw new RuntimeException("empty storage url");
		}
		
		Intent i = new Intent(Intent.ACTION_VIEW);
		File apkFile = new File(apkPath);
		i.setDataAndType(Uri.fromFile(apkFile), "application/vnd.android.package-archive");
		// FLAG_ACTIVITY_NEW_TASK is required because the stored context is the application
		// context, not an Activity.
		i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(i);
	}
	
	@Override
	protected void onReceiveResult(int resultCode, Bundle resultData) {
		switch (resultCode) {
		// onUpgradeChecked
		case 1: {
			upgrading = false;
			// 获取当前日期
			String todayDate = TimeFormatUtils.formatTimestamp(new Date().getTime(), "yyyy-MM-dd");

			// 通知检查结束
			checkListener.onStop();
			
			// The service sends code 1 only after putting "upgrade" into the bundle.
			Upgrade newUpgrade = resultData.getParcelable("upgrade");
			int currentVersionCode = getVersionCode();
			
			// 进行版本检查
			boolean hasNewVersion = newUpgrade.getVersionCode() > currentVersionCode;	// 检查是否有新版本
			if (hasNewVersion) {
				boolean currentVersionBad = false;
				// String.valueOf turns a null list into "null", which never equals a numeric code.
				// Example: "12, 15" with current code 15 matches after trim.
				String badVersions[] = String.valueOf(newUpgrade.getBadVersions()).split(",");
				for (String badVersion : badVersions) {
					if (String.valueOf(currentVersionCode).equals(badVersion.trim())) {
						currentVersionBad = true;
						break;
					}
				}
				
				if (checkListener != null) {
					// 判断最小版本号进行强制更新
					if (currentVersionBad || newUpgrade.getMinVersionCode() > currentVersionCode) {
						checkListener.onUpgradeChecked(newUpgrade, true);
					} else {
						// 当天已经自动检查过，则不再显示提示框
						if (manualCheck || !todayDate.equals(prefs.getString("CheckDate", ""))) {
							checkListener.onUpgradeChecked(newUpgrade, false);
						} else {
							checkListener.onPromptSkipped();
						}
					}
				}
			} else {
				// 已是最新版本，停止升级服务
				context.startService(buildIntent(2, false));
				if (checkListener != null) {
					// An equal version reports up to date; an older remote version is treated as a
					// skipped prompt.
					if (newUpgrade.getVersionCode() == currentVersionCode) {
						checkListener.onUpToDate();
					} else {
						checkListener.onPromptSkipped();
					}
				}
			}
			
			// CheckDate is written after every successful check, whether it was manual or
			// automatic and whatever the outcome.
			prefs.edit().putString("CheckDate", todayDate).commit();
			
		} break;
		// onUpgradeError
		case 2: {
			upgrading = false;
			// 通知检查结束
			checkListener.onStop();
			
			if(errorListener != null) {
				// The service sends error 1 for a failed check and error 2 for a failed download.
				errorListener.onResult(resultData.getInt("error"));
			}
		} break;
		// onUpgradeComplete
		case 3: {
			upgrading = false;
			// 通知检查结束
			checkListener.onStop();

			if (installListener != null) {
				// The path comes from the "apkPath" entry of the download result bundle.
				installListener.onInstall(resultData.getString("apkPath"));
			}
			
		} break;
		// onProgressChange
		case 4: {
			if(progressListener != null) {
				// A total of -1 reaches updateDownloadDialog, which keeps the bar indeterminate.
				progressListener.onProgress(resultData.getInt("total"), resultData.getInt("read"));
			}
		} break;
		}
	}

}
