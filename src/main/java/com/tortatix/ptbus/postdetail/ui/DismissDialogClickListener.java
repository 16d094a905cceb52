/*
 * Click handler that closes the activity's image preview dialog and does nothing else.
 */
package com.tortatix.ptbus.postdetail.ui;

import android.view.View;

class DismissDialogClickListener implements View.OnClickListener {

    final PostDetailActivity activity;

    DismissDialogClickListener(PostDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.previewDialog.dismiss();
    }
}
