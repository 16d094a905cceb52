package com.tortatix.ptbus.common.ui.wheel;

/**
 * 翻页轮滚动过程中当前项改变时回调
 */
public interface WheelScrollListener {
	/**
	 * @param wheel 翻页轮
	 * @param oldValue 原来的当前项，从0开始
	 * @param newValue 新的当前项，从0开始
	 */
	void onScroll(WheelView wheel, int oldValue, int newValue);
}
