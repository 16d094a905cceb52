/*
 * Routes link clicks in the post page to native actions, and pushes the post HTML into the page
 * once its first load finishes. shouldOverrideUrlLoading returns true, so the WebView does not
 * navigate by itself. Marker keys in the URL select quoting a reply, loading more, opening a
 * post's author, or opening a video or web page. Any other link opens in CustomWebViewActivity.
 */
package com.tortatix.ptbus.postdetail.ui;

import android.content.Intent;
import android.graphics.Bitmap;
import android.view.KeyEvent;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.androidplus.util.StringUtil;
import com.tortatix.ptbus.util.AppInstallUtil;
import com.tortatix.ptbus.util.LogUtil;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;

class PostDetailWebViewClient extends WebViewClient {
	
	final PostDetailActivity activity;
	
	PostDetailWebViewClient(PostDetailActivity pda) {
		this.activity = pda;
	}
	
	@Override
	public void onPageFinished(WebView view, String url) {
		LogUtil.debug("PostDetailActivity", "[url][" + url + "]");
		super.onPageFinished(view, url);
		// pageNum 1 marks the first finish. Incrementing it stops later finishes from pushing the
		// content again.
		if(activity.pageNum == 1) {
			activity.pushDataToWeb(activity.htmlContent);
			activity.pageNum++;
		}
	}
	
	@Override
	public void onPageStarted(WebView view, String url, Bitmap favicon) {
		super.onPageStarted(view, url, favicon);
	}

	@Override
	public boolean shouldOverrideKeyEvent(WebView view, KeyEvent event) {
		LogUtil.debug("PostDetailActivity", "[event][" + event.getAction() + "]");
		return super.shouldOverrideKeyEvent(view, event);
	}

	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		String link = url;
		try {
			// Decoding first lets the key checks below see encoded characters; the links passed on
			// keep their raw form. If decoding fails, the raw URL is used.
			url = URLDecoder.decode(url, "UTF-8");
		} catch (UnsupportedEncodingException | IllegalArgumentException e) {
			e.printStackTrace();
		}
		
		// The keys are tested in this order, so a URL that holds several of them follows the first
		// match. Example: a decoded link containing "replayindex=5" quotes reply 5.
		if(url.contains("replayindex=")) {
			int index = Integer.parseInt(StringUtil.findString("(?<=replayindex=)-?\\d+(?>=/)?", url));
			activity.quoteReply(index);
		} else if(url.contains("type=nextpage")) {
			activity.loadMore();
		} else if (url.contains("http://imageindex=")) {
			LogUtil.debug("PostDetailActivity", url);
			int index = Integer.parseInt(StringUtil.findString("(?<=http://imageindex=)-?\\d+(?>=/)?", url));
        	// The number is an index into activity.posts, and the chosen post is kept in
        	// selectedPost.
        	activity.selectedPost = activity.posts.get(index);
			activity.openAuthor(activity.selectedPost);
        } else if (url.contains("video=")) {
        	String originPath = link.substring(link.indexOf("video=") + "video=".length());
        	// A video link opens only when the named package is installed. Otherwise a message
        	// dialog is shown.
        	if (!AppInstallUtil.isAppInstalled(activity.getApplicationContext(), "com.adobe.flashplayer")) {
				activity.showMessageDialog(activity, "需要安装 adobe flash player才能播放该视频，请通过应用市场安装该程序后再试！");
			} else {
				activity.openWebPage(originPath);
			}
        } else if (url.contains("url=")) {
			String originPath = link.substring(link.indexOf("url=") + "url=".length());
			activity.openWebPage(originPath);
		} else {
			Intent intent = new Intent(activity, CustomWebViewActivity.class);
			intent.putExtra("key_url", link);
			activity.startActivity(intent);
		}
		return true;
	}
}
