/*
 * Copies the wheel's final position into the page input when scrolling stops. Starting a scroll
 * does nothing.
 */
package com.tortatix.ptbus.forumlist;

import com.tortatix.ptbus.common.ui.wheel.WheelScrollStateListener;
import com.tortatix.ptbus.common.ui.wheel.WheelView;

/**
 * 翻页轮滚动状态改变事件侦听器
 */
class ForumWheelScrollStateListener implements WheelScrollStateListener {
    final ForumListActivity activity;

    ForumWheelScrollStateListener(final ForumListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onScrollingStarted(WheelView wheel) {
    }

    @Override
    public void onScrollingFinished(WheelView wheel) {
        // The wheel index is zero-based and the input shows one-based pages, so item 4 writes "5".
        activity.pageInput.setText(String.valueOf(wheel.getCurrentItem() + 1));
    }

}
