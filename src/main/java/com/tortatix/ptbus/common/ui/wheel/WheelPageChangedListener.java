package com.tortatix.ptbus.common.ui.wheel;

/**
 * 翻页轮上某一页被点击时回调
 */
public interface WheelPageChangedListener {
	/**
	 * @param wheel 翻页轮
	 * @param pageNum 被点击的项，从0开始
	 */
	void onPageChanged(WheelView wheel, int pageNum);
}
