/*
 * Runs process-wide setup when the Android application starts. onCreate first creates the
 * ImageManager singleton, then stores itself as the static instance, then makes sure the image
 * cache directory exists. shutdown undoes the image setup and ends the process.
 */
package com.tortatix.ptbus.all;

import android.content.Context;

import com.tortatix.ptbus.common.ImageManager;
import com.tortatix.ptbus.util.StorageDirs;

public class Application extends android.app.Application{
	private static Application instance = null;
	/**
	 * Guard that makes initialize run its setup once until shutdown resets it.
	 */
	private static boolean initialized = false;//APP是否被初始化
	private boolean upgradeChecked = false;
	private boolean ready = true;

	public synchronized static Application getInstance()
	{
		// Returns null until onCreate has run.
		return instance;
	}

	public static void initialize(Context context) {
		if (!initialized) {
			ImageManager.getInstance(context);
			initialized = true;
		}
	}

	/**
	 * Releases the image cache, clears the guard and then exits the process, so nothing after this
	 * call runs.
	 */
	public static void shutdown(Context context) {
		ImageManager.getInstance(context).release();
		initialized = false;
		System.exit(0);
	}

	public void setUpgradeChecked(boolean upgradeChecked) {
		this.upgradeChecked = upgradeChecked;
	}
	public void setReady(boolean ready) {
		this.ready = ready;
	}
	
	public boolean isUpgradeChecked() {
		return upgradeChecked;
	}

	public boolean isReady() {
		return ready;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		initialize(this);
		instance = this;
		StorageDirs.ensureImageCacheDir();
	}
	
}
