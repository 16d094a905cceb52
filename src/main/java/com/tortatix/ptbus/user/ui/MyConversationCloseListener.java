/*
 * Click listener that finishes MyConversationActivity when its view is tapped.
 */
package com.tortatix.ptbus.user.ui;

import android.view.View;

class MyConversationCloseListener implements View.OnClickListener {
    final MyConversationActivity activity;

    MyConversationCloseListener(MyConversationActivity activity) {
        this.activity = activity;
    }

    public void onClick(View v) {
        activity.finish();
    }
}
