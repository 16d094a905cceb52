/*
 * Hides the quote bar when tapped and makes the first entry of the activity's post list the reply
 * target again.
 */
package com.tortatix.ptbus.postdetail.ui;

import android.view.View;

class CloseQuoteClickListener implements View.OnClickListener {

    final PostDetailActivity activity;

    CloseQuoteClickListener(PostDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.quoteLayout.setVisibility(View.GONE);

        // 点击关闭回复内容，回复内容变为回复楼主
        activity.selectedPost = activity.posts.get(0);
    }
}
