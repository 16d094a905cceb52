/*
 * Shows the activity's loading overlay when a page starts, hides it when one finishes, and keeps
 * followed links inside the same WebView. In qqLoginMode, a finished page's cookies are searched
 * for a client token, which is returned to the caller as the result. Otherwise the toolbar is
 * shown and the history buttons are refreshed.
 */
package com.tortatix.ptbus.postdetail.ui;

import android.app.Activity;
import android.graphics.Bitmap;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.tortatix.ptbus.util.LogUtil;

class CustomWebViewClient extends WebViewClient {
	final CustomWebViewActivity activity;

	CustomWebViewClient(CustomWebViewActivity browserActivity) {
		this.activity = browserActivity;
	}

	@Override
	public void onPageFinished(WebView webview, String url) {
		super.onPageFinished(webview, url);
		activity.hideLoadingView();
		if(activity.qqLoginMode) {
			String cookieStr = CookieManager.getInstance().getCookie(url);
			LogUtil.error("CustomWebViewActivity", 
					"onPageFinished() [url][" + url + "]");
			
			if (cookieStr != null) {
				String key = "Go79_2132_client_token=";
				int index = cookieStr.indexOf(key);
				if (index != -1) {
					int end = cookieStr.indexOf(";", index);
					// the token may be the last cookie, without a trailing separator
					if (end == -1) {
						end = cookieStr.length();
					}
					// Example: in "a=1; " + key + "xyz; b=2" the value is "xyz", cut between the
					// key's end and the next semicolon.
					String value = cookieStr.substring(index + key.length(), end);
					// The extra's name is the key itself, trailing "=" included, so the caller
					// must read it with that exact string.
					activity.getIntent().putExtra(key, value);
					activity.setResult(Activity.RESULT_OK, activity.getIntent());
					activity.finish();
				}
			}
		} else {
			activity.refreshButton.clearAnimation();
			if(!activity.hideToolbar) {
				activity.toolbar.setVisibility(View.VISIBLE);
			}
			activity.forwardButton.setEnabled(activity.webView.canGoForward());
			activity.backButton.setEnabled(activity.webView.canGoBack());
		}
	}

	@Override
	public void onPageStarted(WebView webview, String url, Bitmap bitmap) {
		LogUtil.error("CustomWebViewActivity", 
				"onPageStarted() [url][" + url + "]");
		if (activity.pendingRedirect && url.equals(activity.pendingUrl))
			activity.finishAfterRedirect();
		else
			super.onPageStarted(webview, url, bitmap);
		activity.showLoadingView();
	}

	@Override
	public boolean shouldOverrideUrlLoading(WebView webview, String url) {
		LogUtil.error("CustomWebViewActivity", 
				"shouldOverrideUrlLoading() [url][" + url + "]");
		// The link is loaded here and true is returned, which tells the WebView the request is
		// handled, so it does not load the link a second time.
		activity.pendingUrl = url;
		webview.loadUrl(url);
		return true;
	}
}
