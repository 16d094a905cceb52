/*
 * Hides the activity's attachment panel whenever the watched view gains focus. Losing focus leaves
 * the panel unchanged.
 */
package com.tortatix.ptbus.postdetail.ui;

import android.view.View;

class PostDetailFocusListener implements View.OnFocusChangeListener {
	
	final PostDetailActivity activity;

	PostDetailFocusListener(PostDetailActivity pda) {
		activity = pda;
	}
	
	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		if (hasFocus) {
			activity.attachLayout.setVisibility(View.GONE);
		}
	}

}
