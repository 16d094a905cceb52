/*
 * Handles JavaScript dialogs from the post page. Alerts appear in a native dialog, while confirm
 * and prompt requests return whatever the default WebChromeClient handling returns.
 */
package com.tortatix.ptbus.postdetail.ui;

import android.app.AlertDialog;
import android.webkit.JsPromptResult;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

class PostDetailChromeClient extends WebChromeClient {
	
	final PostDetailActivity activity;
	
	PostDetailChromeClient(PostDetailActivity pda) {
		activity = pda;
	}
	
	
	@Override
	public boolean onJsAlert(WebView view, String url, String message,
			JsResult result) {
		AlertDialog.Builder builder = new AlertDialog.Builder(
                view.getContext());
        builder.setTitle("对话框").setMessage(message)
                .setPositiveButton("确定", null);
        builder.create().show();
        // The alert is confirmed at once, so the script resumes without waiting for the button.
        // Returning true stops the WebView from showing its own dialog.
        result.confirm();
        return true;
	}

	@Override
	public boolean onJsConfirm(WebView view, String url, String message,
			JsResult result) {
		new AlertDialog.Builder(view.getContext()).setTitle("对话框")
				.setMessage(message).setPositiveButton("确定", new JsConfirmClickListener(this, result));
		return super.onJsConfirm(view, url, message, result);
	}

	@Override
	public boolean onJsPrompt(WebView view, String url, String message,
			String defaultValue, JsPromptResult result) {

		return super.onJsPrompt(view, url, message, defaultValue, result);
	}
	
}
