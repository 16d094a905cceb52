/*
 * Opens the screen for a tapped forum in the home list. The forum is looked up by group and child
 * position in the activity's forumGroups and passed as the "forum" extra.
 */
package com.tortatix.ptbus.home;

import android.content.Intent;
import android.view.View;
import android.widget.ExpandableListView;

import com.tortatix.ptbus.forumlist.ForumListActivity;
import com.tortatix.ptbus.home.bean.Forum;
import com.tortatix.ptbus.subblocklist.SubBlockListActivity;

class ForumChildClickListener implements ExpandableListView.OnChildClickListener {
	
	final HomeActivity activity;
	ForumChildClickListener(HomeActivity activity){
		super();
		this.activity = activity;
	}
	
	@Override
	public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
        // A tap that ends a horizontal menu drag does not open a forum.
        if (!activity.isDragging) {
        	Forum forum = activity.forumGroups.get(groupPosition).get(childPosition);
            Intent i = new Intent();
            // A getSimple value of 0 opens the thread list; any other value opens the sub-block
            // list.
            if (forum.getSimple() == 0) {
                i.setClass(activity, ForumListActivity.class);
            } else {
                i.setClass(activity, SubBlockListActivity.class);
            }
            i.putExtra("forum", forum);
            activity.startActivity(i);
        }
        return false;
    }
}
