/*
 * Click listener that opens MySettingsActivity's logout confirmation by calling showLogoutDialog.
 */
package com.tortatix.ptbus.user.ui;

import android.view.View;

class LogoutClickListener implements View.OnClickListener {
    final MySettingsActivity activity;

    LogoutClickListener(MySettingsActivity activity) {
        this.activity = activity;
    }

    public void onClick(View v) {
        activity.showLogoutDialog();
    }
}
