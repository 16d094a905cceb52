/*
 * Background service that runs the actions requested by UpgradeManager and reports back through
 * the ResultClient passed as "receiver". Action 1 fetches update info from NetManager, saving it
 * to UpgradeStorage and falling back to the saved copy when the fetch returns nothing. Action 3
 * downloads the APK with Apache HttpClient and ApkDownloadHandler while holding a wake lock.
 * Action 2 stops the work in onPreHandleIntent, which returns false for it and true for all other
 * actions after storing their receiver.
 */
package com.tortatix.ptbus.upgrade;

import android.content.Intent;
import android.os.Bundle;

import com.androidplus.net.NetworkUtil;
import com.androidplus.os.ConcurrentIntentService;
import com.androidplus.os.ResultClient;
import com.tortatix.ptbus.util.LogUtil;
import com.tortatix.ptbus.common.network.NetManager;

import java.io.IOException;
import java.util.Timer;

import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.CoreConnectionPNames;
import org.apache.http.params.HttpParams;

public class UpgradeService extends ConcurrentIntentService {
	/**
	 * Replaced by every non-stop intent; results are dropped while it is null.
	 */
	private ResultClient receiver;
	
	public UpgradeService() {
		super("UpgradeManager", false);
	}
	
	int bytesRead = 0;

	Timer timer = new Timer();
	
	/**
	 * Nulling the timer after cancelling it keeps repeated calls from cancelling it twice.
	 */
	private void stopWork() {
		cancel();
		if (timer != null) {
			timer.cancel();
			timer = null;
		}
		stopSelf();
	}
	
	void sendResult(int resultCode, Bundle resultData) {
		if (receiver != null) {
			receiver.send(resultCode, resultData);
		}
	}
	
	/**
	 * Returns false only when both the network fetch and the cache yield nothing. Example: offline
	 * after an earlier successful check, the cached Upgrade is returned.
	 */
	private boolean loadUpgradeInfo(Bundle resultData) {
		boolean result = false;
		
		// 从网络获取升级信息
		NetManager netManager = NetManager.getInstance(getApplicationContext());
		Upgrade upgrade = netManager.checkUpgrade();
		if (upgrade != null) {
			UpgradeStorage.saveUpgrade(this, upgrade);
		} else {
			// 网络失败，从本地读取缓存数据
			upgrade = UpgradeStorage.loadUpgrade(this);
		}
		
		if (upgrade != null) {
			result = true;
			resultData.putParcelable("upgrade", upgrade);
		}
		
		return result;
	}
	
	private boolean downloadApk(String remoteUrl, Bundle resultData) throws IOException {
		// 网络交互
		HttpClient httpClient = new DefaultHttpClient();
		HttpParams params = httpClient.getParams();
		// Socket and connect timeouts are each 60 * 1000 = 60000 ms.
		params.setParameter(CoreConnectionPNames.SO_TIMEOUT, 60 * 1000);
		params.setParameter(CoreConnectionPNames.CONNECTION_TIMEOUT, 60 * 1000);
		HttpUriRequest httpUriRequest = new HttpGet(remoteUrl);
		
		ApkDownloadHandler responseHandler = new ApkDownloadHandler(this, resultData);
		try {
			// The handler fills resultData and decides the boolean; the connection manager is shut
			// down in finally even on exceptions.
			return httpClient.execute(httpUriRequest, responseHandler);
		} finally {
			httpClient.getConnectionManager().shutdown();
		}
	}

	@Override
	protected boolean onPreHandleIntent(Intent intent) {
		// A missing action reads as 0 and takes the default branch: the receiver is stored here,
		// then onHandleIntent logs it as unsupported and stops.
		switch (intent.getIntExtra("action", 0)) {
		case 1: {
			receiver = intent.getParcelableExtra("receiver");
			return true;
		}
		case 2: {
			stopWork();
			break;
		}
		default: {
			// 下载（action 3）可能由新的service处理，同样需要receiver
			receiver = intent.getParcelableExtra("receiver");
			return true;
		}
		}
		
		return false;
	}

	@Override
	protected void onHandleIntent(Intent intent) {
		switch (intent.getIntExtra("action", 0)) {
		case 1:
			// On success the service keeps running, since a download may follow. Only the
			// exception path stops it here.
			Bundle resultData = new Bundle();
			try {
				if (loadUpgradeInfo(resultData)) {
					sendResult(1, resultData);
				} else {
					resultData.putInt("error", 1);
					sendResult(2, resultData);
				}
			} catch (Exception ex) {
				resultData.putInt("error", 1);
				sendResult(2, resultData);
				LogUtil.error("ConcurrentIntentService", ex.getMessage() + "");
				// 停止service代理
				stopWork();
			}
			break;
		case 3:
			// The wake lock is released and the service stopped in finally, whatever the outcome.
			// Any failure sends code 2 with error 2.
			resultData = new Bundle();
			try {
				// 获取锁，禁止休眠
				NetworkUtil.getInstance(this).acquireWakeLock(false);
				if (downloadApk(intent.getStringExtra("url"), resultData)) {
					sendResult(3, resultData);
				} else {
					resultData.putInt("error", 2);
					sendResult(2, resultData);
				}
			} catch (IOException e) {
				resultData.putInt("error", 2);
				sendResult(2, resultData);
				LogUtil.error("ConcurrentIntentService", e.getMessage() + "");
			} finally {
				// 释放锁
				NetworkUtil.getInstance(this).releaseWakeLock();
				// 停止service代理
				stopWork();
			}
			break;
		default:
			LogUtil.error("ConcurrentIntentService", "Unsupported action");
			// 停止service代理
			stopWork();
			break;
		}
	}

}
