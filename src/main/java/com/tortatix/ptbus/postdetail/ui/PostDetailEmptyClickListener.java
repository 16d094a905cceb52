/*
 * A click listener that does nothing, so clicks on its view trigger no action.
 */
package com.tortatix.ptbus.postdetail.ui;

import android.view.View;

class PostDetailEmptyClickListener implements View.OnClickListener {
	
	final PostDetailActivity activity;
	
	PostDetailEmptyClickListener(PostDetailActivity pda) {
		activity = pda;
	}

	@Override
	public void onClick(View v) {
	}

}
