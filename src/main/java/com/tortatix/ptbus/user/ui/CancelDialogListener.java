/*
 * Dialog click listener bound to MySettingsActivity whose onClick is empty, so the button it is
 * attached to runs no extra code.
 */
package com.tortatix.ptbus.user.ui;

import android.content.DialogInterface;

class CancelDialogListener implements DialogInterface.OnClickListener {
    final MySettingsActivity activity;

    CancelDialogListener(MySettingsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int i) {

    }
}
