/*
 * Handles load-more requests from the list. It advances one page and calls loadData, unless the
 * network is down or the last page is already showing.
 */
package com.tortatix.ptbus.forumlist;

import com.androidplus.net.NetworkUtil;
import com.tortatix.ptbus.R;
import com.tortatix.ptbus.common.ui.ExOnLoadMoreListener;
import com.tortatix.ptbus.util.LogUtil;
import com.tortatix.ptbus.util.ToastManager;

/**
 * 加载更多
 */
class LoadMoreListener implements ExOnLoadMoreListener {
    final ForumListActivity activity;

    LoadMoreListener(final ForumListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLoadMore() {
        LogUtil.debug("ExpandableListView", "onMore()");

        // When offline, it shows a toast and calls finishLoad so the list does not stay in its
        // loading state.
        if (!NetworkUtil.getInstance(activity.getApplicationContext()).isNetworkOK()) {
            ToastManager.getInstance(activity).showToast(
                    activity.getResources().getString(R.string.NetWorkAnomaly));
            activity.listView.finishLoad();
        } else if (activity.pageCount != activity.currentPage + 1) {
            activity.currentPage += 1;
            activity.loadingMore = true;
            activity.updatePageIndicator();
            activity.resetPageWindow();
            activity.loadData(false, false);
        } else {
            // On the last page, it calls finishLoad without loading anything.
            activity.listView.finishLoad();
        }
    }

}
