/*
 * Group click listener that returns false, leaving the click unconsumed, so ExpandableListView
 * applies its default expand or collapse toggle.
 */
package com.tortatix.ptbus.forumlist;

import android.view.View;
import android.widget.ExpandableListView;

/**
 * 前后帖分组点击事件
 */
class GroupClickListener implements ExpandableListView.OnGroupClickListener {
    final ForumListActivity activity;

    GroupClickListener(final ForumListActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
        return false;
    }

}
