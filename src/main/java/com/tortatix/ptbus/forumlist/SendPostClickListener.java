/*
 * Opens the new-post screen. While activity.posting is true, it shows a please-wait toast and does
 * not open the screen.
 */
package com.tortatix.ptbus.forumlist;

import android.view.View;

import com.tortatix.ptbus.sendpost.ui.SendPostActivity;
import com.tortatix.ptbus.util.ToastManager;

/**
 * 发帖按钮点击事件
 */
class SendPostClickListener implements View.OnClickListener {
    final ForumListActivity activity;

    SendPostClickListener(final ForumListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {

        if (activity.posting) {
            ToastManager.getInstance(activity).showToast("正在发帖中，请稍候");
        } else {
            SendPostActivity.launch(activity.context);
        }
    }

}
