/*
 * Click listener whose onClick body is empty, so clicks on the view it is set on do nothing.
 */
package com.tortatix.ptbus.forumlist;

import android.view.View;

/**
 * 不做任何处理的点击事件侦听器
 */
class PlaceholderClickListener implements View.OnClickListener {
    final ForumListActivity activity;

    PlaceholderClickListener(final ForumListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
    }

}
