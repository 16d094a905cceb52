/*
 * Fixed directory paths under external storage for app data and caches, each ending in a slash,
 * with helpers that create them. The paths are computed once, when the class loads.
 */
package com.tortatix.ptbus.util;

import android.os.Environment;
import android.util.Log;

import java.io.File;

public class StorageDirs {

	/**
	 * APK缓存路径
	 */
	public static final String apkDir = Environment.getExternalStorageDirectory().toString() + "/ptbus/apk/";
	
	/**
	 * http数据缓存路径
	 */
	public static final String httpCacheDir = Environment.getExternalStorageDirectory().toString() + "/ptbus/cache/http/";
	
	/**
	 * 图片缓存路径
	 */
	public static final String imageCacheDir = Environment.getExternalStorageDirectory().toString() + "/ptbus/cache/image/";
	
	/**
	 * app内部图片存放路径
	 */
	public static final String appImageDir = Environment.getExternalStorageDirectory().toString() + "/ptbus/app/image/";

	
	public static void ensureImageCacheDir() {
		// Creates the image cache only when external storage is mounted; otherwise it is skipped
		// without notice.
		if (Environment.getExternalStorageState().equals(
				Environment.MEDIA_MOUNTED)) {
			makeDir(imageCacheDir);
		}
	}
	
	
	/**
	 * 创建目录
	 */
	public static void makeDir(String path) {
		File dirFile = new File(path);
		// mkdirs also creates missing parents. Its result is only logged, so callers cannot assume
		// the directory now exists.
		if (!dirFile.exists()) {
			boolean isDirectoryCreated = dirFile.mkdirs();
			Log.e("A9VG FileManager", "[dir][" + dirFile.getPath() + "[isMade]["
					+ isDirectoryCreated + "]");
		}
	}
}
