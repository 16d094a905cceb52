/*
 * Refresh button handler that calls resetList, then refreshList, in that order.
 */
package com.tortatix.ptbus.forumlist;

import android.view.View;

/**
 * "刷新"按钮点击事件
 */
class RefreshClickListener implements View.OnClickListener {
    final ForumListActivity activity;

    RefreshClickListener(final ForumListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.resetList();
        activity.refreshList();
    }

}
