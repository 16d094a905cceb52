/*
 * Ends the list's load-more state as soon as it is requested and logs the call; no data is
 * fetched.
 */
package com.tortatix.ptbus.home;

import android.util.Log;

import com.tortatix.ptbus.common.ui.ExOnLoadMoreListener;

class ForumLoadMoreListener implements ExOnLoadMoreListener {

	final HomeActivity activity;
	ForumLoadMoreListener(HomeActivity activity){
		super();
		this.activity = activity;
	}
	
	@Override
	public void onLoadMore() {
		Log.d("ExpandableListView", "onMore()");
		activity.forumListView.finishLoad();
	}
}
