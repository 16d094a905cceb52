/*
 * Package-manager lookups: whether a package is installed, and this app's own version code and
 * name, each falling back to false, 0 or "" when NameNotFoundException is thrown.
 */
package com.tortatix.ptbus.util;

import android.content.Context;
import android.content.pm.PackageManager;

public class AppInstallUtil {

	public static boolean isAppInstalled(Context context, String packageName) {
		// Only whether getPackageInfo throws matters here; flags 0 asks for no extra detail.
		try {
			context.getPackageManager().getPackageInfo(packageName, 0);
			return true;
		} catch (PackageManager.NameNotFoundException e) {
			return false;
		}
	}

	/**
	 * 本应用的版本号; 取不到时为 0.
	 */
	public static int getVersionCode(Context context) {
		try {
			return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
		} catch (PackageManager.NameNotFoundException e) {
			return 0;
		}
	}

	/**
	 * 本应用的版本名; 取不到时为 "".
	 */
	public static String getVersionName(Context context) {
		try {
			return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
		} catch (PackageManager.NameNotFoundException e) {
			return "";
		}
	}
}
