/*
 * Forwards a click on the footer's retry view to that footer's loadMore method.
 */
package com.tortatix.ptbus.common.ui;

import android.view.View;

class ExRetryClickListener implements View.OnClickListener {
	final ExRetryRefreshFooter owner;

	ExRetryClickListener(ExRetryRefreshFooter owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View v) {
		owner.loadMore();
	}

}
