/*
 * Opens the post detail screen for a tapped thread row and passes that thread's tid as an intent
 * extra.
 */
package com.tortatix.ptbus.forumlist;

import android.content.Intent;
import android.view.View;
import android.widget.ExpandableListView;

import com.tortatix.ptbus.postdetail.ui.PostDetailActivity;

/**
 * 帖子列表项点击事件侦听器
 */
class ChildClickListener implements ExpandableListView.OnChildClickListener {
    final ForumListActivity activity;

    ChildClickListener(final ForumListActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onChildClick(ExpandableListView parent,
            View v, int groupPosition, int childPosition, long id) {
        // Both positions index straight into activity.groupData, so it must hold the same groups
        // and children that the list displays.
        Intent it = new Intent(activity, PostDetailActivity.class);
        it.putExtra("tid",
                activity.groupData.get(groupPosition).get(childPosition).getmTid());
        activity.startActivity(it);

        // Returns false, which reports the click as unhandled even though the detail screen has
        // already been started.
        return false;
    }

}
