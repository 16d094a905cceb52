/*
 * Handles the title field as ContentTextWatcher handles the content field. It undoes text that
 * TextFilter flags, enables submit only when both fields are non-blank, and saves the title draft
 * to UserPrefs after each change.
 */
package com.tortatix.ptbus.sendpost.ui;

import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;

import com.tortatix.ptbus.R;
import com.tortatix.ptbus.common.UserPrefs;
import com.tortatix.ptbus.util.TextFilter;
import com.tortatix.ptbus.util.ToastManager;

class TitleTextWatcher implements TextWatcher {

	final SendPostActivity activity;
	
	TitleTextWatcher(SendPostActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void afterTextChanged(Editable s) {
		// Same restore scheme as ContentTextWatcher, but it uses titleInvalidStart,
		// titleInvalidCount and lastTitle. The hasInvalidInput flag is shared, and it is cleared before
		// replace to avoid re-entry.
		if (activity.hasInvalidInput) {
			activity.hasInvalidInput = false;

			// 恢复到之前的正确内容
			s.replace(activity.titleInvalidStart, activity.titleInvalidStart + activity.titleInvalidCount, activity.lastTitle, 0, activity.lastTitle.length());
			Log.d("[TouchDemoActivity]", "[afterTextChanged][s][" + s.toString() + "]");

			ToastManager.getInstance(activity).showSimpleToast(activity.getResources().getString(R.string.toast_message_emoji_not_support), false);
		}

		// Checks the content field alongside this one, so an edit to either field re-evaluates the
		// button.
		if (s.toString().trim().length() != 0 && activity.contentEdit.getText().toString().trim().length() != 0) {
			activity.submitButton.setEnabled(true);
		}
		else {
			activity.submitButton.setEnabled(false);
		}

		// Saves the whole current title, including right after a restore.
		UserPrefs.getInstance(activity.getApplication()).setPostTitle(activity.titleEdit.getText().toString());
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
		// Keeps the count characters about to be replaced, empty for a pure insert. For example,
		// pasting over "ab" at index 2 stores "ab", so a rejected paste puts it back.
		activity.lastTitle = s.toString().substring(start, start + count);
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		// Tests only the inserted text; pure deletions have count 0 and skip it.
		if (count > 0 && TextFilter.containsInvalidChar(s.toString().substring(start, start + count))) {
			activity.hasInvalidInput = true;

			activity.titleInvalidStart = start;
			activity.titleInvalidCount = count;
		}
	}
}
