/*
 * Clears the search input when tapped, which also lets the text watcher switch the button back to
 * cancel.
 */
package com.tortatix.ptbus.search;

import android.view.View;

class ClearTextClickListener implements View.OnClickListener {

    final SearchActivity activity;

    ClearTextClickListener(SearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.searchInput.setText("");
    }
}
