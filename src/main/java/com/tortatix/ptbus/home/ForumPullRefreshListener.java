package com.tortatix.ptbus.home;

import android.util.Log;

import com.tortatix.ptbus.common.ui.ExOnRefreshListener;

class ForumPullRefreshListener implements ExOnRefreshListener{

	final HomeActivity activity;
	ForumPullRefreshListener(HomeActivity activity){
		super();
		this.activity = activity;
	}
	
	@Override
	public void onRefresh() {
		// Forces a fresh request. It also flags the list
		// as loading, which blocks menu drags in dispatchTouchEvent.
		activity.requestHomeData(true);
		activity.forumListView.setLoading(true);
		Log.d("ExpandableListView", "onPullRefresh()");
	}
}
