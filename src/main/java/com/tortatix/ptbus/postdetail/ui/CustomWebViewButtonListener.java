/*
 * Handles the three toolbar buttons of CustomWebViewActivity, stepping through the WebView history
 * or reloading the page.
 */
package com.tortatix.ptbus.postdetail.ui;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.tortatix.ptbus.R;

class CustomWebViewButtonListener implements
		View.OnClickListener {
	
	final CustomWebViewActivity activity;

	CustomWebViewButtonListener(CustomWebViewActivity browserActivity) {
		this.activity = browserActivity;
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.webviewback:
			if (activity.webView.canGoBack()) {
				activity.webView.goBack();
				// The count starts at 0 and only grows here, so the first back step makes the
				// forward button clickable.
				activity.backStackCount++;
				if (activity.backStackCount > 0) {
					activity.forwardButton.setClickable(true);
				}
			} else {
				// With no history left, the back button closes the screen instead.
				activity.closeWithAnimation();
			}
			break;
		case R.id.webviewforward:
			if (activity.webView.canGoForward()) {
				activity.webView.goForward();
			}
			break;
		case R.id.webviewrefresh:
			// The view client stops this spin when the reloaded page finishes.
			Animation rotation = AnimationUtils.loadAnimation(activity.activityContext, R.anim.refresh);
			activity.refreshButton.startAnimation(rotation);
			activity.webView.reload();
			break;
	
		default:
			break;
		}
	}

}
