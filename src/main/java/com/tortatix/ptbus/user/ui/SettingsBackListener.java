/*
 * Back button handler for MySettingsActivity. It sets RESULT_OK before finishing, so the launching
 * activity receives OK on return.
 */
package com.tortatix.ptbus.user.ui;

import android.app.Activity;
import android.view.View;

class SettingsBackListener implements View.OnClickListener {
    final MySettingsActivity activity;

    SettingsBackListener(MySettingsActivity activity) {
        this.activity = activity;
    }

    public void onClick(View v) {
        activity.setResult(Activity.RESULT_OK);
        activity.finish();
    }
}
