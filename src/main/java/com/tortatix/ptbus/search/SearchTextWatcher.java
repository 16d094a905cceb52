/*
 * Switches the search button label as the input changes. Blank text shows the cancel label and any
 * other text shows the search label; SearchButtonClickListener compares this label to decide
 * between closing the screen and searching.
 */
package com.tortatix.ptbus.search;

import android.text.Editable;
import android.text.TextWatcher;

import com.androidplus.util.StringUtil;
import com.tortatix.ptbus.R;

class SearchTextWatcher implements TextWatcher {

    final SearchActivity activity;

    SearchTextWatcher(SearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void afterTextChanged(Editable s) {

        // Whitespace-only input, such as "   ", trims to length 0 and therefore also gets the
        // cancel label.
        if (StringUtil.isNullOrEmpty(s.toString()) || s.toString().trim().length() <= 0) {
            activity.searchButton.setText(activity.getString(R.string.search_cancel));
        } else {
            activity.searchButton.setText(activity.getString(R.string.search_button));
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        // Don't need to do anything here.
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Don't need to do anything here.
    }
}
