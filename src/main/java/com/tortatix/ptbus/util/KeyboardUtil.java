/*
 * Single static helper that closes the soft keyboard of an activity's window.
 */
package com.tortatix.ptbus.util;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

public class KeyboardUtil {

	/**
	 * 收起软键盘; 没有获得焦点的控件时什么都不做.
	 */
	public static void hideKeyboard(Activity activity) {
		View focus = activity.getCurrentFocus();
		if (focus != null) {
			InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
			// The focused view's window token names the window whose keyboard is closed.
			imm.hideSoftInputFromWindow(focus.getWindowToken(), 0);
		}
	}
}
