/*
 * Consumes every touch on its view by returning true, so the view's own touch handling does not
 * receive it.
 */
package com.tortatix.ptbus.postdetail.ui;

import android.view.MotionEvent;
import android.view.View;

class PostDetailTouchBlocker implements View.OnTouchListener {
	
	final PostDetailActivity activity;
	
	PostDetailTouchBlocker(PostDetailActivity pda) {
		activity = pda;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		// 屏蔽触发事件
		return true;
	}

}
