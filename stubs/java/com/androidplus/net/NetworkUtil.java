// Stand-in for com.androidplus.net.NetworkUtil (androidplus library, not served on Maven Central):
// network type checks and a wake lock, written from the app's callers.
package com.androidplus.net;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.PowerManager;

public class NetworkUtil {
	private static NetworkUtil instance;

	private final Context context;
	private PowerManager.WakeLock wakeLock;

	private NetworkUtil(Context context) {
		this.context = context.getApplicationContext();
	}

	public static synchronized NetworkUtil getInstance(Context context) {
		if (instance == null) {
			instance = new NetworkUtil(context);
		}
		return instance;
	}

	/** -1 no connection, 0 mobile (or any other non-wifi network), 1 wifi. */
	public int getNetworkType() {
		ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
		if (info == null || !info.isConnected()) {
			return -1;
		}
		return info.getType() == ConnectivityManager.TYPE_WIFI ? 1 : 0;
	}

	public boolean isNetworkOK() {
		return getNetworkType() != -1;
	}

	/** Keeps the CPU awake until releaseWakeLock(); referenceCounted as in PowerManager.WakeLock. */
	public synchronized void acquireWakeLock(boolean referenceCounted) {
		if (wakeLock == null) {
			PowerManager pm = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
			wakeLock = pm.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, "NetworkUtil");
		}
		wakeLock.setReferenceCounted(referenceCounted);
		wakeLock.acquire();
	}

	public synchronized void releaseWakeLock() {
		if (wakeLock != null && wakeLock.isHeld()) {
			wakeLock.release();
		}
	}
}
