/*
 * Back button handler that leaves the post detail screen through the activity's finishWithResult.
 */
package com.tortatix.ptbus.postdetail.ui;

import android.view.View;

class PostDetailBackClickListener implements View.OnClickListener {

    final PostDetailActivity activity;

    PostDetailBackClickListener(PostDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.finishWithResult();
    }
}
