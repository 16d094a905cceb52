/*
 * Records an expanded group in the adapter by setting its state to 1; the collapse listener sets
 * 0.
 */
package com.tortatix.ptbus.home;

import android.widget.ExpandableListView;

class ForumGroupExpandListener implements ExpandableListView.OnGroupExpandListener {

	final HomeActivity activity;
	ForumGroupExpandListener(HomeActivity activity){
		super();
		this.activity = activity;
	}
	
	@Override
	public void onGroupExpand(int groupPosition) {
        activity.forumAdapter.setGroupState(groupPosition, 1);
    }
	
}
