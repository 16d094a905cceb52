/*
 * Drives a pull-to-refresh header's views through its callbacks. A logo progress view follows the
 * pull distance, and the status text changes for pulling, release, refreshing and done. An
 * animated image shows only while refreshing. onInit must come first, because it binds the views
 * the other callbacks use. The last-refresh time is read from shared preferences under the key
 * given to the constructor, and this class only reads it.
 */
package com.tortatix.ptbus.common.ui;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.drawable.AnimationDrawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.tortatix.ptbus.R;
import com.tortatix.ptbus.util.TimeFormatUtils;
import com.tortatix.ptbus.util.LogoProgressView;

class PullRefreshHeader extends ExRefreshHeader {

	private Context context;

	private ImageView loadingImage;

	private TextView statusText;

	private TextView timeText;

	private LogoProgressView progressBar;
	private String prefKey;

	public PullRefreshHeader(Context context, String prefKey) {
		this.context = context;
		this.prefKey = prefKey;
	}

	private long getLastRefreshTime() {
		SharedPreferences pref = context.getSharedPreferences(RefreshViews.lastRefreshKey,
				Context.MODE_PRIVATE);
		// -1 marks a key that was never written, and showRefreshTime then leaves the time blank
		// after the label.
		return pref.getLong(prefKey, -1L);
	}

	private void showRefreshTime() {
		timeText.setText("最近更新：" + (getLastRefreshTime() > 0L ? TimeFormatUtils.formatRelativeTime(System.currentTimeMillis(), getLastRefreshTime()) : ""));
	}

	@Override
	public void onScroll(double percent) {
		// percent is the pull fraction; onPullBack and onRefreshing pin it at 1.0.
		progressBar.setProgress(percent);
	}

	@Override
	public void onInit(View header) {
		loadingImage = (ImageView) header.findViewById(R.id.p_to_r_refresh_image);
		statusText = (TextView) header.findViewById(R.id.p_to_r_refresh_status);
		timeText = (TextView) header.findViewById(R.id.p_to_r_refresh_time);
		progressBar = (LogoProgressView) header.findViewById(R.id.p_to_r_refresh_progress);
		showRefreshTime();
	}

	@Override
	public void onPull(View header) {
		progressBar.setProgress(0.0);
		statusText.setVisibility(View.VISIBLE);
		statusText.setText("下拉可以刷新");
		showRefreshTime();
	}

	@Override
	public void onPullBack(View header) {
		progressBar.setProgress(1.0);
		statusText.setVisibility(View.VISIBLE);
		statusText.setText("松开完成刷新");
	}

	@Override
	public void onRefreshing(View header) {
		progressBar.setProgress(1.0);
		loadingImage.setVisibility(View.VISIBLE);
		// The image's drawable must be an AnimationDrawable for this cast to work.
		AnimationDrawable animation = (AnimationDrawable) loadingImage.getDrawable();
		animation.start();
		statusText.setText("正在刷新...");
	}

	@Override
	public void onDone(View header) {
		loadingImage.setVisibility(View.GONE);
		AnimationDrawable animation = (AnimationDrawable) loadingImage.getDrawable();
		animation.stop();
		statusText.setText("刷新完毕");
		showRefreshTime();
	}

}
