/*
 * Checks the typed page number before jumping. Invalid input shows a toast and leaves the dialog
 * open. Valid input closes the dialog and keyboard, and switches pages only if the target differs
 * from the current one.
 */
package com.tortatix.ptbus.forumlist;

import android.view.View;

import com.tortatix.ptbus.R;
import com.tortatix.ptbus.util.KeyboardUtil;
import com.tortatix.ptbus.util.ToastManager;

/**
 * 页码翻页轮对话框“确定”按钮点击事件
 */
class PageJumpConfirmListener implements View.OnClickListener {
    final ForumListActivity activity;

    PageJumpConfirmListener(final ForumListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        int pageNum;
        try {
            // Empty or non-numeric text makes Integer.valueOf throw. Out-of-range values throw on
            // purpose, so both cases reach the same toast.
            pageNum = Integer.valueOf(activity.pageInput.getText().toString());
            // With pageCount 10, "0" and "11" are rejected and "3" is accepted.
            if (pageNum < 1 || pageNum > activity.pageCount) {
                throw new NumberFormatException();
            }
        } catch (Exception ex) {
            ToastManager.getInstance(activity.getApplicationContext()).showToast(
                    activity.getString(R.string.invalid_page_num));
            return;
        }

        activity.jumpDialog.setVisibility(View.GONE);
        KeyboardUtil.hideKeyboard(activity);

        if (!"".equals(activity.pageInput.getText().toString())
                && activity.currentPage != pageNum - 1) {
            // Converts to zero-based, so input "3" sets currentPage to 2. The wheel is synced to
            // match before loadData.
            activity.currentPage = pageNum - 1;
            activity.pageWheel.setCurrentItem(activity.currentPage);
            activity.loadData(false, false);
            activity.updatePageIndicator();
        }
    }

}
