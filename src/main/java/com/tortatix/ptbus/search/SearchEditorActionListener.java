/*
 * Runs a search when the keyboard's search action fires on the input field.
 */
package com.tortatix.ptbus.search;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import com.tortatix.ptbus.util.LogUtil;

class SearchEditorActionListener implements TextView.OnEditorActionListener {

    final SearchActivity activity;

    SearchEditorActionListener(SearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {

        LogUtil.error("SearchActivity", "onEditorAction() [v][" + v.getId()
                + "], [actionId][" + actionId + "]");

        boolean handled = false;
        // Only IME_ACTION_SEARCH is consumed. Any other action returns false, so the editor's
        // default handling still happens.
        switch (actionId) {
            case EditorInfo.IME_ACTION_SEARCH:
                activity.search(activity.searchInput.getText().toString().trim());
                handled = true;
                break;
        }
        return handled;
    }
}
