/*
 * Retry-button handler that calls the footer's loadMore, which restarts loading unless a load is
 * already running.
 */
package com.tortatix.ptbus.common.ui;

import android.view.View;

class RetryClickListener implements View.OnClickListener {
    final RetryRefreshFooter footer;

    RetryClickListener(RetryRefreshFooter footer) {
        this.footer = footer;
    }

    @Override
    public void onClick(View view) {
        footer.loadMore();
    }
}
