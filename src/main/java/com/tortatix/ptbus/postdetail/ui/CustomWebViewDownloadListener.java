package com.tortatix.ptbus.postdetail.ui;

import android.content.Intent;
import android.net.Uri;
import android.webkit.DownloadListener;

/**
 * Hands a download link from the page to whatever app views that URL.
 */
class CustomWebViewDownloadListener implements DownloadListener {

	final CustomWebViewActivity activity;

	CustomWebViewDownloadListener(CustomWebViewActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
		activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
	}
}
