/*
 * Reload handler that only calls resetList. It calls neither loadData nor refreshList itself.
 */
package com.tortatix.ptbus.forumlist;

import android.view.View;

/**
 * 重新加载页面
 */
class ReloadClickListener implements View.OnClickListener {
    final ForumListActivity activity;

    ReloadClickListener(final ForumListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.resetList();
    }

}
