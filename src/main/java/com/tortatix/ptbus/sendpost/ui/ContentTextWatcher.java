/*
 * Undoes any typed or pasted content text that TextFilter flags, and keeps the submit button and
 * the saved content draft in step with the field. beforeTextChanged saves the text about to be
 * replaced. onTextChanged tests the new text and records its range on the activity.
 * afterTextChanged swaps that range back to the saved text.
 */
package com.tortatix.ptbus.sendpost.ui;

import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;

import com.tortatix.ptbus.R;
import com.tortatix.ptbus.common.UserPrefs;
import com.tortatix.ptbus.util.LogUtil;
import com.tortatix.ptbus.util.TextFilter;
import com.tortatix.ptbus.util.ToastManager;

class ContentTextWatcher implements TextWatcher {

	final SendPostActivity activity;
	
	ContentTextWatcher(SendPostActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void afterTextChanged(Editable s) {
		// Example: typing one flagged character at index 5 gives an empty lastContent (nothing
		// replaced), start 5 and count 1, so replace(5, 6, "", 0, 0) deletes it again.
		if (activity.hasInvalidInput) {
			// Reset first, because replace edits s and calls this watcher again; the nested pass
			// must not restore a second time.
			activity.hasInvalidInput = false;

			// 恢复到之前的正确内容
			s.replace(activity.contentInvalidStart, activity.contentInvalidStart + activity.contentInvalidCount, activity.lastContent, 0, activity.lastContent.length());
			Log.d("[TouchDemoActivity]", "[afterTextChanged][s][" + s.toString() + "]");

			ToastManager.getInstance(activity).showSimpleToast(activity.getResources().getString(R.string.toast_message_emoji_not_support), false);
		}

		// Submit is enabled only when both content and title are non-blank after trimming.
		if (s.toString().trim().length() != 0 && activity.titleEdit.getText().toString().trim().length() != 0) {
			activity.submitButton.setEnabled(true);
		}
		else {
			activity.submitButton.setEnabled(false);
		}

		// The whole current text is saved on every change, including right after a restore.
		UserPrefs.getInstance(activity.getApplication()).setPostContent(activity.contentEdit.getText().toString());
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
		// Holds the count characters being replaced, which is empty for a pure insert, so
		// afterTextChanged can put them back.
		activity.lastContent = s.toString().substring(start, start + count);
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		// Only the newly inserted count characters are tested; pure deletions have count 0 and
		// skip the check.
		if (count > 0 && TextFilter.containsInvalidChar(s.toString().substring(start, start + count))) {
			activity.hasInvalidInput = true;

			activity.contentInvalidStart = start;
			activity.contentInvalidCount = count;
		}

		if (s.length() > 0) {
			LogUtil.error("PostActivity", "onTextChanged() [s][" + s + "], [s][" + (int) s.charAt(s.length() - 1) + "]");
		}
	}
}
