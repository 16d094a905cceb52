/*
 * Opens the activity's popup menu anchored at the top right of the window when clicked.
 */
package com.tortatix.ptbus.postdetail.ui;

import android.view.Gravity;
import android.view.View;

import com.tortatix.ptbus.util.DensityUtil;

class PopupShowClickListener implements View.OnClickListener {

    final PostDetailActivity activity;

    PopupShowClickListener(PostDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Offsets in pixels: 20dp in from the right edge, and the status bar height plus 49dp down
        // from the top.
        activity.popupMenu.showAtLocation(v, Gravity.TOP | Gravity.RIGHT, DensityUtil.dipToPx(activity, 20), DensityUtil.getStatusBarHeight(activity) + DensityUtil.dipToPx(activity, 49));
    }
}
