package com.tortatix.ptbus.all;

import android.content.Context;

import com.tortatix.ptbus.common.ImageManager;
import com.tortatix.ptbus.util.StorageDirs;

public class Application extends android.app.Application{
	private static Application instance = null;
	private static boolean initialized = false;//APP是否被初始化
	private boolean loggedIn = false;
	private boolean ready = true;

	public synchronized static Application getInstance()
	{
		return instance;
	}

	public static void initialize(Context context) {
		if (!initialized) {
			ImageManager.getInstance(context);
			initialized = true;
		}
	}

	public static void shutdown(Context context) {
		ImageManager.getInstance(context).release();
		initialized = false;
		System.exit(0);
	}

	public void setLoggedIn(boolean loggedIn) {
		this.loggedIn = loggedIn;
	}
	public void setReady(boolean ready) {
		this.ready = ready;
	}
	
	public boolean isLoggedIn() {
		return loggedIn;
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
