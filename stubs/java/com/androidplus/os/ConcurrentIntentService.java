// Stand-in for com.androidplus.os.ConcurrentIntentService (androidplus library, not served on Maven
// Central): an IntentService whose intents are handled on worker threads side by side.
package com.androidplus.os;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

/**
 * onPreHandleIntent runs on the main thread from onStartCommand; when it returns true,
 * onHandleIntent runs on a worker thread. The service does not stop itself: subclasses call
 * stopSelf(). cancel() interrupts the intents being handled and drops the waiting ones.
 */
public abstract class ConcurrentIntentService extends Service {
	private final String name;
	private final boolean redelivery;
	private ExecutorService executor;

	/** redelivery: as IntentService.setIntentRedelivery, restart with the intent if killed. */
	public ConcurrentIntentService(String name, boolean redelivery) {
		this.name = name;
		this.redelivery = redelivery;
	}

	protected abstract boolean onPreHandleIntent(Intent intent);

	protected abstract void onHandleIntent(Intent intent);

	@Override
	public int onStartCommand(final Intent intent, int flags, int startId) {
		if (intent != null && onPreHandleIntent(intent)) {
			synchronized (this) {
				if (executor == null) {
					executor = Executors.newCachedThreadPool(new ThreadFactory() {
						@Override
						public Thread newThread(Runnable r) {
							return new Thread(r, "ConcurrentIntentService[" + name + "]");
						}
					});
				}
				executor.execute(new Runnable() {
					@Override
					public void run() {
						onHandleIntent(intent);
					}
				});
			}
		}
		return redelivery ? START_REDELIVER_INTENT : START_NOT_STICKY;
	}

	public synchronized void cancel() {
		if (executor != null) {
			executor.shutdownNow();
			executor = null;
		}
	}

	@Override
	public synchronized void onDestroy() {
		// Intents being handled run to their end.
		if (executor != null) {
			executor.shutdown();
			executor = null;
		}
		super.onDestroy();
	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}
}
