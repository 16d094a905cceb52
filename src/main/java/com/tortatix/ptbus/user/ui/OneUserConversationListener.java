/*
 * Opens MyConversationActivity from OneUserViewActivity, forwarding the activity's post value
 * under the "post" extra so the opened screen can read it.
 */
package com.tortatix.ptbus.user.ui;

import android.content.Intent;
import android.view.View;

class OneUserConversationListener implements View.OnClickListener {

    final OneUserViewActivity activity;

    OneUserConversationListener(OneUserViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent();
        intent.setClass(activity, MyConversationActivity.class);
        intent.putExtra("post", activity.post);
        activity.startActivity(intent);
    }
}
