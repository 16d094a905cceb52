/*
 * The button has two roles. When its label is the cancel string, which SearchTextWatcher sets for
 * blank input, a tap closes the screen. Otherwise a tap starts a new search from page 1 and
 * disables the button. The success and failure callbacks enable it again.
 */
package com.tortatix.ptbus.search;

import android.view.View;

import com.tortatix.ptbus.R;
import com.tortatix.ptbus.util.KeyboardUtil;

class SearchButtonClickListener implements View.OnClickListener {

    final SearchActivity activity;

    SearchButtonClickListener(SearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (activity.searchButton.getText().equals(activity.getString(R.string.search_cancel))) {
            activity.finish();
        } else {
            activity.currentPage = 1;
            activity.search(activity.searchInput.getText().toString().trim());
            activity.resultList.finishLoad();
            activity.searchButton.setEnabled(false);
            KeyboardUtil.hideKeyboard(activity);
        }
    }
}
