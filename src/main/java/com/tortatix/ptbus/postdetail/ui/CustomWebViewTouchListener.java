/*
 * Clears the activity's pendingRedirect on every touch. It returns false, so the WebView still
 * handles the touch itself.
 */
package com.tortatix.ptbus.postdetail.ui;

import android.view.MotionEvent;
import android.view.View;

class CustomWebViewTouchListener implements
		android.view.View.OnTouchListener {
	final CustomWebViewActivity activity;

	CustomWebViewTouchListener(CustomWebViewActivity browserActivity) {
		this.activity = browserActivity;
	}

	@Override
	public boolean onTouch(View view, MotionEvent motionevent) {
		activity.pendingRedirect = false;
		// Scrolling hides the loading overlay.
		if (motionevent.getAction() == MotionEvent.ACTION_MOVE)
			activity.hideLoadingView();
		return false;
	}
}
