/*
 * Handles pull-to-refresh. When offline, it shows a toast and calls finishLoad to end the pull.
 * Otherwise it reloads with loadData(false, true) and leaves currentPage unchanged.
 */
package com.tortatix.ptbus.forumlist;

import com.androidplus.net.NetworkUtil;
import com.tortatix.ptbus.R;
import com.tortatix.ptbus.common.ui.ExOnRefreshListener;
import com.tortatix.ptbus.util.LogUtil;
import com.tortatix.ptbus.util.ToastManager;

/**
 * 下拉刷新
 */
class PullRefreshListener implements ExOnRefreshListener {
    final ForumListActivity activity;

    PullRefreshListener(final ForumListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRefresh() {
        LogUtil.debug("ExpandableListView", "onPullRefresh()");

        if (!NetworkUtil.getInstance(activity.getApplicationContext()).isNetworkOK()) {
            ToastManager.getInstance(activity).showToast(
                    activity.getResources().getString(R.string.NetWorkAnomaly));
            activity.listView.finishLoad();
        } else {
            activity.loadData(false, true);
            // Unlike the page listeners, this sets its flag after loadData has been called.
            activity.pullRefreshing = true;
        }
    }

}
