/*
 * SlipSwitch calls onChanged with the new state when a lift changes it.
 */
package com.tortatix.ptbus.common.ui;

/**
 * 自定义切换按钮的监听类
 * **/
public interface OnSlipChangeListener {
	public abstract void onChanged(boolean state);
}
