/*
 * Handles the favorites list's load-more event. When the footer is not shown, it advances
 * currentPage and calls requestFavorites; otherwise it ends the list's loading state.
 */
package com.tortatix.ptbus.user.ui;

import android.util.Log;

import com.tortatix.ptbus.common.ui.OnLoadMoreListener;

class FavoriteLoadMoreListener implements OnLoadMoreListener {

    final MyFavoriteConversationActivity activity;

    FavoriteLoadMoreListener(MyFavoriteConversationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLoadMore() {
        Log.d("RefreshListView", "onMore()");
        // A shown footer, or a null adapter, is taken as nothing more to load, and finishLoad is
        // called instead of a request.
        if (activity.adapter != null && !activity.adapter.isShowFooter()) {
            activity.currentPage++;
            try {
                // Sleeps 50 ms on the calling thread before the next page is requested.
                Thread.sleep(50);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            activity.requestFavorites();
        } else {
            activity.listView.finishLoad();
        }
    }
}
