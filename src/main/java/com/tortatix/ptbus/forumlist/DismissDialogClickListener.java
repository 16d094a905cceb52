/*
 * Closes the page-jump dialog by setting it to GONE, then hides the soft keyboard for the
 * activity.
 */
package com.tortatix.ptbus.forumlist;

import android.view.View;

import com.tortatix.ptbus.util.KeyboardUtil;

/**
 * 隐藏页码翻页轮对话框点击事件
 */
class DismissDialogClickListener implements View.OnClickListener {
    final ForumListActivity activity;

    DismissDialogClickListener(final ForumListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.jumpDialog.setVisibility(View.GONE);
        KeyboardUtil.hideKeyboard(activity);
    }

}
