// Stand-in for com.androidplus.os.PriorityAsyncTask (androidplus library, not served on Maven
// Central): android.os.AsyncTask's API on its own thread pool, so a long task here does not hold
// back the AsyncTasks of android.os (those run one at a time on a shared serial executor).
package com.androidplus.os;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

public abstract class PriorityAsyncTask<Params, Progress, Result> {
	private static final ExecutorService EXECUTOR = Executors.newCachedThreadPool();
	private static final Handler MAIN = new Handler(Looper.getMainLooper());

	private volatile boolean cancelled;
	private Future<?> future;

	protected abstract Result doInBackground(Params... params);

	/** Runs on the main thread after doInBackground, unless the task was cancelled. */
	protected void onPostExecute(Result result) {
	}

	protected void onProgressUpdate(Progress... values) {
	}

	/** From doInBackground: onProgressUpdate(values) runs on the main thread. */
	protected final void publishProgress(final Progress... values) {
		if (!cancelled) {
			MAIN.post(new Runnable() {
				@Override
				public void run() {
					onProgressUpdate(values);
				}
			});
		}
	}

	public final synchronized PriorityAsyncTask<Params, Progress, Result> execute(final Params... params) {
		if (future != null) {
			throw new IllegalStateException("Cannot execute task: the task has already been executed");
		}
		future = EXECUTOR.submit(new Runnable() {
			@Override
			public void run() {
				final Result result = doInBackground(params);
				MAIN.post(new Runnable() {
					@Override
					public void run() {
						if (!cancelled) {
							onPostExecute(result);
						}
					}
				});
			}
		});
		return this;
	}

	/** False when the task has already ended; mayInterruptIfRunning interrupts doInBackground. */
	public final synchronized boolean cancel(boolean mayInterruptIfRunning) {
		cancelled = true;
		return future == null || future.cancel(mayInterruptIfRunning);
	}

	public final boolean isCancelled() {
		return cancelled;
	}
}
