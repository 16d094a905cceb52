/*
 * Holds the settings activity so that a click on any view this listener is set on reaches that
 * activity's photo picker.
 */
package com.tortatix.ptbus.user.ui;

import android.view.View;

class AvatarClickListener implements View.OnClickListener {
    final MySettingsActivity activity;

    AvatarClickListener(MySettingsActivity activity) {
        this.activity = activity;
    }

    /**
     * Calls show() on the activity's photoPicker.
     */
    public void onClick(View v) {
        activity.photoPicker.show();
    }
}
