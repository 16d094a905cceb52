/*
 * Moves to the next page when tapped, using the same network check and last-page test as
 * LoadMoreListener. On the last page a tap does nothing.
 */
package com.tortatix.ptbus.forumlist;

import android.view.View;

import com.androidplus.net.NetworkUtil;
import com.tortatix.ptbus.R;
import com.tortatix.ptbus.common.Parsing;
import com.tortatix.ptbus.common.network.ApiUrls;
import com.tortatix.ptbus.util.ToastManager;

/**
 * 点击下一页加载相应页码数据
 */
class NextPageClickListener implements View.OnClickListener {
    final ForumListActivity activity;

    NextPageClickListener(final ForumListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (!NetworkUtil.getInstance(activity.getApplicationContext()).isNetworkOK()) {
            ToastManager.getInstance(activity).showToast(
                    activity.getResources().getString(R.string.NetWorkAnomaly));
            activity.listView.finishLoad();
        } else if (activity.pageCount != activity.currentPage + 1) {
            activity.currentPage += 1;
            // nextPageLoading, the page indicator and the window are all updated before loadData
            // is called.
            activity.nextPageLoading = true;
            activity.updatePageIndicator();
            activity.resetPageWindow();
            // Pending posts-list requests are cancelled before loadData runs for the new page.
            activity.cancelPendingRequests(ApiUrls.getUrl(Parsing.POSTS_LIST));
            activity.loadData(false, false);
        }
    }

}
