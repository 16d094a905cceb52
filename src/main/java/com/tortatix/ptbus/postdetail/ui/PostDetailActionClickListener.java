package com.tortatix.ptbus.postdetail.ui;

import android.view.View;

class PostDetailActionClickListener implements View.OnClickListener {

    final PostDetailActivity activity;

    PostDetailActionClickListener(PostDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // Leaves this screen through finishWithResult rather than a plain finish.
        activity.finishWithResult();
    }
}
