package com.tortatix.ptbus.sendpost.ui;

/**
 * 选择框选项点击回调
 */
public interface OnOptionSelectedListener {

	/**
	 * 当点击到某一项时的回调
	 * @param option 被点击项的位置
	 */
	void onOptionSelected(int option);
}
