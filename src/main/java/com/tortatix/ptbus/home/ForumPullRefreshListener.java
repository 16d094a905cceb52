package com.tortatix.ptbus.home;

import android.util.Log;

import com.tortatix.ptbus.common.ImageManager;
import com.tortatix.ptbus.common.ui.ExOnRefreshListener;

class ForumPullRefreshListener implements ExOnRefreshListener{

	final HomeActivity activity;
	ForumPullRefreshListener(HomeActivity activity){
		super();
		this.activity = activity;
	}
	
	@Override
	public void onRefresh() {
		// Forces a fresh request and clears the image loader's bad records. It also flags the list
		// as loading, which blocks menu drags in dispatchTouchEvent.
		activity.requestHomeData(true);
		ImageManager.getInstance(activity.getApplicationContext()).getImageLoader().clearBadRecords();
		activity.forumListView.setLoading(true);
		Log.d("ExpandableListView", "onPullRefresh()");
	}
}
