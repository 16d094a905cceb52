/*
 * Click listener that finishes OneUserViewActivity when its view is tapped.
 */
package com.tortatix.ptbus.user.ui;

import android.view.View;

class OneUserCloseListener implements View.OnClickListener {

    final OneUserViewActivity activity;

    OneUserCloseListener(OneUserViewActivity activity) {
        this.activity = activity;
    }

    public void onClick(View v) {
        activity.finish();
    }
}
