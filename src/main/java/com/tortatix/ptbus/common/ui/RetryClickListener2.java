package com.tortatix.ptbus.common.ui;

import android.view.View;

/**
 * Forwards retry clicks to the owning footer's loadMore.
 */
class RetryClickListener2 implements View.OnClickListener {
	final StateViewHolder owner;

	RetryClickListener2(StateViewHolder owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View v) {
		owner.loadMore();
	}

}
