/*
 * Confirm action of the logout dialog. It clears the login through UserPrefs, hides the logout
 * button, finishes MySettingsActivity and records a logout user event.
 */
package com.tortatix.ptbus.user.ui;

import android.content.DialogInterface;
import android.view.View;

import com.tortatix.ptbus.common.UserPrefs;
import com.tortatix.ptbus.util.EventTracker;

class LogoutDialogListener implements DialogInterface.OnClickListener {
    final MySettingsActivity activity;

    LogoutDialogListener(MySettingsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int i) {
        UserPrefs.getInstance(activity).logout();
        activity.logoutButton.setVisibility(View.GONE);
        activity.finish();
        // finish only schedules closing, so the activity still serves as the context for this
        // event.
        EventTracker.userEvent(activity, "退出");
    }
}
