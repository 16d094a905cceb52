/*
 * RefreshFooter that finds a progress view and a retry view by id in onInit and toggles them.
 * Loading shows only progress, retry shows only the retry view, and end hides both. A click on the
 * retry view calls loadMore.
 */
package com.tortatix.ptbus.common.ui;

import android.view.View;

import com.tortatix.ptbus.R;

class RetryRefreshFooter extends RefreshFooter {

    private View loadingView;

    private View retryView;

    @Override
    public void onInit(View v) {
        loadingView = v.findViewById(R.id.footer_progress);
        retryView = v.findViewById(R.id.footer_retry);
        retryView.setOnClickListener(new RetryClickListener(this));
    }

    @Override
    public void showLoading(View v) {
        retryView.setVisibility(View.GONE);
        loadingView.setVisibility(View.VISIBLE);
    }

    @Override
    public void showRetry(View v) {
        loadingView.setVisibility(View.GONE);
        retryView.setVisibility(View.VISIBLE);
    }

    @Override
    public void showEnd(View v) {
        retryView.setVisibility(View.GONE);
        loadingView.setVisibility(View.GONE);
    }
}
