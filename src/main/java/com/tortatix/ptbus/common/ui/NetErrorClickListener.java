/*
 * Click handler that writes an error-level log entry, then calls onLoadStart on the activity it
 * was given.
 */
package com.tortatix.ptbus.common.ui;

import android.view.View;

import com.tortatix.ptbus.util.LogUtil;

class NetErrorClickListener implements View.OnClickListener {
    final CommonActivity activity;

    NetErrorClickListener(CommonActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        LogUtil.error("CommonActivity", "showNetError():onClick()");
        activity.onLoadStart();
    }
}
