/*
 * Records state 1 for an expanded group. Group 0 triggers loadData(true, false) only when its data
 * list is empty. Expanding any other group turns the footer off and calls finishLoad.
 */
package com.tortatix.ptbus.forumlist;

import android.widget.ExpandableListView;

/**
 * 前后帖分组展开事件
 */
class GroupExpandListener implements ExpandableListView.OnGroupExpandListener {
    final ForumListActivity activity;

    GroupExpandListener(final ForumListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onGroupExpand(int groupPosition) {
        activity.adapter.setGroupState(groupPosition, 1);

        if (groupPosition == 0) {
            // If group 0 already holds threads, expanding it only records the state.
            if (activity.groupData.get(groupPosition).size() == 0) {
                activity.loadData(true, false);
            }
        } else {
            activity.listView.setFooterEnabled(false);
            activity.listView.finishLoad();
        }
    }

}
