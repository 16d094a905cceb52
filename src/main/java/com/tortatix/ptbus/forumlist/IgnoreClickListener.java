/*
 * Click listener whose onClick body is empty, so the click has no effect here.
 */
package com.tortatix.ptbus.forumlist;

import android.view.View;

/**
 * 忽略点击操作
 */
class IgnoreClickListener implements View.OnClickListener {
    final ForumListActivity activity;

    IgnoreClickListener(final ForumListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
    }

}
