/*
 * Opens the post detail screen for a tapped search result and passes the thread id as the "tid"
 * extra.
 */
package com.tortatix.ptbus.search;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.tortatix.ptbus.postdetail.ui.PostDetailActivity;

class SearchItemClickListener implements AdapterView.OnItemClickListener {

    final SearchActivity activity;

    SearchItemClickListener(SearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent i = new Intent(activity, PostDetailActivity.class);
        // The click position is used directly as an index into conversations, which is the same
        // list the adapter shows.
        i.putExtra("tid", activity.conversations.get(position).getmTid());
        activity.startActivity(i);
    }
}
