/*
 * Reverts any inserted text that TextFilter rejects, enables the send button only for non-blank
 * text, and saves the reply draft on every change. The three callbacks share state through
 * activity fields. beforeTextChanged saves the text about to be replaced, onTextChanged marks the
 * inserted range, and afterTextChanged swaps the saved text back in.
 */
package com.tortatix.ptbus.postdetail.ui;

import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;

import com.tortatix.ptbus.R;
import com.tortatix.ptbus.common.UserPrefs;
import com.tortatix.ptbus.util.TextFilter;
import com.tortatix.ptbus.util.ToastManager;

class PostDetailTextWatcher implements TextWatcher {

	final PostDetailActivity activity;
	
	PostDetailTextWatcher(PostDetailActivity pda) {
		activity = pda;
	}
	
	@Override
	public void afterTextChanged(Editable s) {
		if (activity.revertPending) {
			// The flag is cleared before replace because replace fires this watcher again.
			// Example: typing a rejected character at index 1 of "ab" saves "" and marks start 1,
			// count 1, so replace(1, 2, "") restores "ab".
			activity.revertPending = false; 
			s.replace(activity.invalidStart, activity.invalidStart + activity.invalidCount, activity.replacedText, 0, activity.replacedText.length());
			Log.d("[TouchDemoActivity]", "[afterTextChanged][s][" + s.toString() + "]");
			ToastManager
				.getInstance(activity)
				.showCustomToast(activity.getResources()
						.getString(R.string.image_sending_filtered), false, false);
		}
		
		if(s.toString().trim().length() > 0) {
			activity.sendText.setEnabled(true);
		} else {
			activity.sendText.setEnabled(false);
		}
		
		UserPrefs.getInstance(activity.getApplication())
			.setReplyContent(activity.replyEdit.getText().toString());
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {
		activity.replacedText = s.toString().substring(start, start + count);
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		if(count > 0 && TextFilter.containsInvalidChar(s.toString().substring(start, start + count))) {
			activity.revertPending = true;
			activity.invalidStart = start;
			activity.invalidCount = count;
		}
	}
	
}
