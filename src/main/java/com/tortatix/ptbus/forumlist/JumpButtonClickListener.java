/*
 * Opens the page-jump dialog and fills its input with the wheel's current page, shown one-based.
 */
package com.tortatix.ptbus.forumlist;

import android.view.View;

/**
 * “跳”按钮点击事件侦听器
 */
class JumpButtonClickListener implements View.OnClickListener {
    final ForumListActivity activity;

    JumpButtonClickListener(final ForumListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // 显示跳页对话框
        activity.jumpDialog.setVisibility(View.VISIBLE);
        // Adds one to the zero-based wheel index, so item 0 shows "1".
        activity.pageInput.setText(String.valueOf(activity.pageWheel.getCurrentItem() + 1));
    }

}
