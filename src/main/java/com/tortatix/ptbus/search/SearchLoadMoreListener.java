/*
 * Handles the list footer's load-more. While a request is in progress, or once an empty page has
 * set the footer flag, it only ends the footer's loading state. Otherwise it moves to the next
 * page, waits 50 ms and requests that page.
 */
package com.tortatix.ptbus.search;

import android.util.Log;

import com.tortatix.ptbus.common.ui.OnLoadMoreListener;

class SearchLoadMoreListener implements OnLoadMoreListener {

    final SearchActivity activity;

    SearchLoadMoreListener(SearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLoadMore() {
        Log.d("RefreshListView", "onMore()");
        if (activity.loading) {
            activity.resultList.finishLoad();
        } else {
            // isShowFooter is set to true after a page comes back empty, which stops further page
            // increments.
            if (activity.resultAdapter != null && !activity.resultAdapter.isShowFooter()) {
                activity.currentPage++;
                try {
                    Thread.sleep(50);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                activity.requestPage();
            } else {
                activity.resultList.finishLoad();
            }
        }
    }
}
