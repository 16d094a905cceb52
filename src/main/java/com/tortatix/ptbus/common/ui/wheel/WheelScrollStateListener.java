/*
 * WheelView calls onScrollingStarted once a drag passes the touch slop, and onScrollingFinished on
 * release or cancel.
 */
package com.tortatix.ptbus.common.ui.wheel;

/**
 * 翻页轮开始滚动和滚动停稳时回调
 */
public interface WheelScrollStateListener {
	void onScrollingStarted(WheelView wheel);

	void onScrollingFinished(WheelView wheel);
}
