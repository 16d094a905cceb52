/*
 * Deletes the internal and external cache directories on a background thread, showing the settings
 * screen's loading view before the work and hiding it after. When deletion ends it shows a success
 * toast, refreshes the displayed cache size and records a settings event. Like any AsyncTask, each
 * instance can execute only once.
 */
package com.tortatix.ptbus.home;

import android.os.AsyncTask;

import com.tortatix.ptbus.util.ToastManager;
import com.tortatix.ptbus.R;
import com.tortatix.ptbus.util.EventTracker;
import com.tortatix.ptbus.util.FileUtils;

class ClearCacheTask extends AsyncTask<Integer, Integer, Integer> {

	final SettingsActivity activity;

	ClearCacheTask(SettingsActivity activity) {
		super();
		this.activity = activity;
	}

	protected Integer deleteCacheDirs(Integer... params) {
		// The two deleteRecursively counts are summed and handed to onPostExecute.
		return FileUtils.deleteRecursively(activity.getCacheDir())
				+ FileUtils.deleteRecursively(activity.getExternalCacheDir());
	}

	@Override
	protected Integer doInBackground(Integer... params) {
		return deleteCacheDirs(params);
	}

	protected void onCacheCleared(Integer result) {
		activity.hideLoadingView();
		ToastManager.getInstance(activity.getApplication()).showCustomToast(
				activity.getResources().getString(R.string.clear_cache_success), false, false);
		// Recomputed after deletion so the text shows the new size.
		activity.updateCacheSize();
		EventTracker.settingEvent(activity, "清理缓存");
		super.onPostExecute(result);
	}

	@Override
	protected void onPostExecute(Integer result) {
		onCacheCleared(result);
	}

	@Override
	protected void onPreExecute() {
		activity.showLoadingView();
		super.onPreExecute();
	}

}
