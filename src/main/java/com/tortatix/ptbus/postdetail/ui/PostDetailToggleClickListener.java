/*
 * Toggles the activity's attachment panel. Opening it also takes focus from the reply editor and
 * hides the soft keyboard. This pairs with the focus listener, which hides the panel when the
 * editor gains focus.
 */
package com.tortatix.ptbus.postdetail.ui;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

class PostDetailToggleClickListener implements View.OnClickListener {

	final PostDetailActivity activity;
	
	PostDetailToggleClickListener(PostDetailActivity pda) {
		activity = pda;
	}
	
	@Override
	public void onClick(View v) {
		if (View.GONE == activity.attachLayout.getVisibility()) {
			activity.attachLayout.setVisibility(View.VISIBLE);
			activity.replyEdit.clearFocus();
			InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
			imm.hideSoftInputFromWindow(activity.replyEdit.getWindowToken(), 0);
		} else {
			activity.attachLayout.setVisibility(View.GONE); 
		}
	}

}
