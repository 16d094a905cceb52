/*
 * Send button handler: users who are not logged in are sent to login instead of posting. Otherwise
 * it disables the send control and sends the reply.
 */
package com.tortatix.ptbus.postdetail.ui;

import android.view.View;

import com.tortatix.ptbus.common.UserPrefs;

class ReplyClickListener implements View.OnClickListener {

    final PostDetailActivity activity;

    ReplyClickListener(PostDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        if (!UserPrefs.getInstance(activity).isLoggedIn()) {
            activity.goToLogin();
            return;
        }

        activity.sendText.setEnabled(false);
        // The quote bar's visibility picks the reply target: hidden sends with no quoted post
        // (null), shown quotes selectedPost.
        if (activity.quoteLayout.getVisibility() == View.GONE) {
            activity.sendReply(null);
        } else {
            activity.sendReply(activity.selectedPost);
        }
    }
}
