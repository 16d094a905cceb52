// Stand-in for com.androidplus.os.ResultClient (androidplus library, not served on Maven Central):
// a Parcelable result receiver, like android.os.ResultReceiver, handed to a service of the same
// process in an Intent extra.
package com.androidplus.os;

import android.os.Binder;
import android.os.Bundle;
import android.os.Handler;
import android.os.Parcel;
import android.os.Parcelable;

import java.util.HashMap;
import java.util.Map;

/**
 * send() may be called on any thread; onReceiveResult runs on the handler given to the
 * constructor. The result codes in the int[] are delivered one by one in order; any other code
 * (such as a progress report sent again and again) keeps only its newest result waiting on the
 * handler, so a busy handler does not pile them up.
 * Only within one process: a copy read back from a Parcel is this same object.
 */
public class ResultClient implements Parcelable {
	private final Handler handler;
	private final int[] queuedCodes;
	private final Map<Integer, Bundle> waiting = new HashMap<Integer, Bundle>();
	private final Binder link = new Link(this);

	private static class Link extends Binder {
		final ResultClient client;

		Link(ResultClient client) {
			this.client = client;
		}
	}

	public ResultClient(Handler handler, int[] queuedCodes) {
		this.handler = handler;
		this.queuedCodes = queuedCodes;
	}

	protected void onReceiveResult(int resultCode, Bundle resultData) {
	}

	private boolean isQueued(int resultCode) {
		for (int code : queuedCodes) {
			if (code == resultCode) return true;
		}
		return false;
	}

	public void send(final int resultCode, final Bundle resultData) {
		final boolean queued = isQueued(resultCode);
		if (!queued) {
			synchronized (waiting) {
				boolean pending = waiting.containsKey(resultCode);
				waiting.put(resultCode, resultData);
				if (pending) return;
			}
		}
		Runnable delivery = new Runnable() {
			@Override
			public void run() {
				Bundle data = resultData;
				if (!queued) {
					synchronized (waiting) {
						data = waiting.remove(resultCode);
					}
				}
				onReceiveResult(resultCode, data);
			}
		};
		if (handler != null) {
			handler.post(delivery);
		} else {
			delivery.run();
		}
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeStrongBinder(link);
	}

	public static final Parcelable.Creator<ResultClient> CREATOR = new Parcelable.Creator<ResultClient>() {
		@Override
		public ResultClient createFromParcel(Parcel in) {
			return ((Link) in.readStrongBinder()).client;
		}

		@Override
		public ResultClient[] newArray(int size) {
			return new ResultClient[size];
		}
	};
}
