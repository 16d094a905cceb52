/*
 * Hides the tip bar when tapped and records this in a static flag, so the dismissal applies to the
 * whole class.
 */
package com.tortatix.ptbus.postdetail.ui;

import android.view.View;

class DismissTipClickListener implements View.OnClickListener {

    final PostDetailActivity activity;

    DismissTipClickListener(PostDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.tipLayout.setVisibility(View.GONE);
        PostDetailActivity.tipDismissed = true;
    }
}
