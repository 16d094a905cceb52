/*
 * Switches a list footer between three looks: loading content, a retry view whose click calls
 * loadMore, or nothing once the end is reached.
 */
package com.tortatix.ptbus.common.ui;

import android.view.View;

import com.tortatix.ptbus.R;

class ExRetryRefreshFooter extends ExRefreshFooter {

	private View contentView;

	private View retryView;

	@Override
	public void onInit(View footerView) {
		contentView = footerView.findViewById(R.id.content);
		retryView = footerView.findViewById(R.id.retry);

		retryView.setOnClickListener(new ExRetryClickListener(this));
	}

	@Override
	public void showLoading(View footerView) {
		retryView.setVisibility(View.GONE);
		contentView.setVisibility(View.VISIBLE);
	}

	@Override
	public void showRetry(View footerView) {
		contentView.setVisibility(View.GONE);
		retryView.setVisibility(View.VISIBLE);
	}

	@Override
	public void showEnd(View footerView) {
		retryView.setVisibility(View.GONE);
		contentView.setVisibility(View.GONE);
	}
}
