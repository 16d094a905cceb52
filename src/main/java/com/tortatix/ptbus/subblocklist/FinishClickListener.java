/*
 * Back-button listener that closes the given SubBlockListActivity by calling its finish() on any
 * click.
 */
package com.tortatix.ptbus.subblocklist;

import android.view.View;

class FinishClickListener implements View.OnClickListener
{
	final SubBlockListActivity activity;
	
	FinishClickListener(SubBlockListActivity activity) {
	    this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		activity.finish();
	}
}
