/*
 * Handles a page picked on the wheel. It always closes the jump dialog and clears the page input.
 * It reloads only when the picked index differs from currentPage.
 */
package com.tortatix.ptbus.forumlist;

import android.view.View;

import com.tortatix.ptbus.common.ui.wheel.WheelPageChangedListener;
import com.tortatix.ptbus.common.ui.wheel.WheelView;
import com.tortatix.ptbus.util.KeyboardUtil;

/**
 * 翻页轮的页码变化事件侦听器
 */
class ForumWheelPageListener implements WheelPageChangedListener {
    final ForumListActivity activity;

    ForumWheelPageListener(final ForumListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageChanged(WheelView wheel, int pageNum) {
        activity.jumpDialog.setVisibility(View.GONE);
        activity.pageInput.setText("");

        // pageNum is a zero-based wheel index, like currentPage. When the page is unchanged, no
        // reload happens and the keyboard is left as it is.
        if (activity.currentPage != pageNum) {
            activity.currentPage = pageNum;
            activity.pageWheel.setCurrentItem(activity.currentPage);
            activity.loadData(false, false);

            KeyboardUtil.hideKeyboard(activity);
        }
    }

}
