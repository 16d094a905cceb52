/*
 * Records state 0 for a collapsed group. When group 1 collapses, it also turns the list footer
 * back on, calls finishLoad, and selects group 1. This reverses what GroupExpandListener does on
 * expand.
 */
package com.tortatix.ptbus.forumlist;

import android.widget.ExpandableListView;

/**
 * 前后帖分组收缩事件
 */
class GroupCollapseListener implements ExpandableListView.OnGroupCollapseListener {
    final ForumListActivity activity;

    GroupCollapseListener(final ForumListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onGroupCollapse(int groupPosition) {
        activity.adapter.setGroupState(groupPosition, 0);

        if (groupPosition == 1) {
            activity.listView.setFooterEnabled(true);
            activity.listView.finishLoad();
            activity.listView.setSelectedGroup(1);
        }
    }

}
