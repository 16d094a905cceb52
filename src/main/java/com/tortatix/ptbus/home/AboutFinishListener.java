/*
 * Click handler that finishes the about screen it was given, closing it.
 */
package com.tortatix.ptbus.home;

import android.view.View;

class AboutFinishListener implements View.OnClickListener{
	
	final AboutActivity activity;
	AboutFinishListener(AboutActivity activity){
		super();
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		activity.finish();
	}
}
