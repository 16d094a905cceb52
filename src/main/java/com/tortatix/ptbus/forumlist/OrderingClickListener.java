/*
 * Applies the sort order chosen from three buttons. Each choice is logged with EventTracker and
 * saved under the "ordering" preference. The list is then reset and loaded again from the first
 * page.
 */
package com.tortatix.ptbus.forumlist;

import android.view.View;

import com.tortatix.ptbus.R;
import com.tortatix.ptbus.util.EventTracker;

/**
 * 排序方式点击事件
 */
class OrderingClickListener implements View.OnClickListener {
    final ForumListActivity activity;

    OrderingClickListener(final ForumListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        final int ordering;
        // Maps the three button ids to orderings 0, 1 and 2. Any other id falls back to 0 and logs
        // the same event as the first button.
        switch (v.getId()) {
            case R.id.forum_thread_list_rg_ordering_0:
                ordering = 0;
                EventTracker.forumEvent(activity, "排序方式LAST_POST");
                break;
            case R.id.forum_thread_list_rg_ordering_1:
                ordering = 1;
                EventTracker.forumEvent(activity, "排序方式PUBLISH_TIME");
                break;
            case R.id.forum_thread_list_rg_ordering_2:
                ordering = 2;
                EventTracker.forumEvent(activity, "排序方式HOT_THREAD");
                break;
            default:
                ordering = 0;
                EventTracker.forumEvent(activity, "排序方式LAST_POST");
                break;
        }

        // commit writes the preference synchronously before the ordering is applied.
        activity.preferences.edit().putInt("ordering", ordering).commit();
        activity.setOrdering(ordering);
        activity.resetList();
        activity.orderingChanged = true;
        // The page goes back to 0 and orderingChanged is set before loadData, which is called
        // last.
        activity.currentPage = 0;
        activity.loadData(false, false);
    }

}
