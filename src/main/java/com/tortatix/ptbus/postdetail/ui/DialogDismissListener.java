/*
 * Dialog button handler that dismisses the dialog it was clicked in, whatever the button id.
 */
package com.tortatix.ptbus.postdetail.ui;

import android.content.DialogInterface;

class DialogDismissListener implements DialogInterface.OnClickListener {

    final PostDetailActivity activity;

    DialogDismissListener(PostDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int id) {
        dialog.dismiss();
    }
}
