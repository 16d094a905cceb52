/*
 * Moves back one page when tapped. It shows a toast and calls finishLoad when offline, and does
 * nothing on page 0.
 */
package com.tortatix.ptbus.forumlist;

import android.view.View;

import com.androidplus.net.NetworkUtil;
import com.tortatix.ptbus.R;
import com.tortatix.ptbus.util.ToastManager;

/**
 * 点击上一页加载相应页码数据
 */
class PrevPageClickListener implements View.OnClickListener {
    final ForumListActivity activity;

    PrevPageClickListener(final ForumListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (!NetworkUtil.getInstance(activity.getApplicationContext()).isNetworkOK()) {
            ToastManager.getInstance(activity).showToast(
                    activity.getResources().getString(R.string.NetWorkAnomaly));
            activity.listView.finishLoad();
        } else if (activity.currentPage != 0) {
            // prevPageLoading, the page indicator and the window are updated before loadData is
            // called.
            activity.currentPage -= 1;
            activity.prevPageLoading = true;
            activity.updatePageIndicator();
            activity.resetPageWindow();
            activity.loadData(false, false);
        }
    }

}
