/*
 * Opens the search screen when the home title's search button is tapped; no extras are passed.
 */
package com.tortatix.ptbus.home;

import android.content.Intent;
import android.view.View;

import com.tortatix.ptbus.search.SearchActivity;

class SearchClickListener implements View.OnClickListener {
	final HomeActivity activity;
	SearchClickListener(HomeActivity activity){
		super();
		this.activity = activity;
	}
	@Override
	public void onClick(View v) {
		Intent searchIntent = new Intent(activity, SearchActivity.class);
		activity.startActivity(searchIntent);
	}
}
