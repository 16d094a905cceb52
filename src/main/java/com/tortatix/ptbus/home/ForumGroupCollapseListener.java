/*
 * Records a collapsed group in the adapter by setting its state to 0, the counterpart of the
 * expand listener's 1.
 */
package com.tortatix.ptbus.home;

import android.widget.ExpandableListView;

class ForumGroupCollapseListener implements ExpandableListView.OnGroupCollapseListener {

	final HomeActivity activity;
	ForumGroupCollapseListener(HomeActivity activity){
		super();
		this.activity = activity;
	}
	
	@Override
	public void onGroupCollapse(int groupPosition) {
        activity.forumAdapter.setGroupState(groupPosition, 0);
    }
	
}
