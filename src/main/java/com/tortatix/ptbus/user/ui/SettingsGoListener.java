package com.tortatix.ptbus.user.ui;

import android.view.View;

class SettingsGoListener implements View.OnClickListener {
    final MySettingsActivity activity;

    SettingsGoListener(MySettingsActivity activity) {
        this.activity = activity;
    }

    /**
     * Logout is not done here; it needs confirmation in the dialog first.
     */
    public void onClick(View v) {
        activity.showLogoutDialog();
    }
}
