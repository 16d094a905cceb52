/*
 * Opens PostDetailActivity for the tapped favorite, passing its tid under the "tid" extra and
 * starting it for a result with request code 1. position indexes activity.favorites directly, so
 * the list and the adapter must hold the same items in the same order.
 */
package com.tortatix.ptbus.user.ui;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.tortatix.ptbus.postdetail.ui.PostDetailActivity;

class FavoriteItemClickListener implements AdapterView.OnItemClickListener {

    final MyFavoriteConversationActivity activity;

    FavoriteItemClickListener(MyFavoriteConversationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent intent = new Intent(activity, PostDetailActivity.class);
        intent.putExtra("tid", activity.favorites.get(position).getmTid());
        activity.startActivityForResult(intent, 1);
    }
}
