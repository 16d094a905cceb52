/*
 * Goes back to the first page, updates the page indicator and window, and reloads with
 * loadData(false, true).
 */
package com.tortatix.ptbus.forumlist;

import android.view.View;

/**
 * 重置页码并刷新加载数据
 */
class RefreshAllClickListener implements View.OnClickListener {
    final ForumListActivity activity;

    RefreshAllClickListener(final ForumListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.currentPage = 0;
        activity.updatePageIndicator();
        activity.resetPageWindow();
        activity.loadData(false, true);
    }

}
