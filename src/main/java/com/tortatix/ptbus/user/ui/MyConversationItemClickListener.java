/*
 * Opens PostDetailActivity for the tapped conversation with its tid under the "tid" extra. It uses
 * startActivity, not startActivityForResult, so no result comes back here.
 */
package com.tortatix.ptbus.user.ui;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.tortatix.ptbus.postdetail.ui.PostDetailActivity;

class MyConversationItemClickListener implements AdapterView.OnItemClickListener {
    final MyConversationActivity activity;

    MyConversationItemClickListener(MyConversationActivity activity) {
        this.activity = activity;
    }

    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent intent = new Intent(activity, PostDetailActivity.class);
        intent.putExtra("tid", activity.conversations.get(position).getmTid());
        activity.startActivity(intent);
    }
}
