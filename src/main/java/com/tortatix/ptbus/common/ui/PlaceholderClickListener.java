package com.tortatix.ptbus.common.ui;

import android.view.View;

/**
 * Does nothing on click, so the banner absorbs taps.
 */
class PlaceholderClickListener implements View.OnClickListener {

	final MessageBanner owner;

	PlaceholderClickListener(MessageBanner owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View v) {
		// Consumes clicks so they do not reach the views beneath the banner.
	}

}
