/*
 * Wheel scroll listener with an empty onScroll, so values passing by during a scroll cause no
 * action here.
 */
package com.tortatix.ptbus.forumlist;

import com.tortatix.ptbus.common.ui.wheel.WheelScrollListener;
import com.tortatix.ptbus.common.ui.wheel.WheelView;

/**
 * 翻页轮滚动事件侦听器
 */
class ForumWheelScrollListener implements WheelScrollListener {
    final ForumListActivity activity;

    ForumWheelScrollListener(final ForumListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onScroll(WheelView wheel, int oldValue, int newValue) {
    }

}
