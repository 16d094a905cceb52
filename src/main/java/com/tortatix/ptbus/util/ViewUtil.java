/*
 * Single static helper that measures a view outside any layout pass.
 */
package com.tortatix.ptbus.util;

import android.view.View;
import android.view.ViewGroup;

public class ViewUtil {

	/**
	 * 在布局之前测量 view, 之后 getMeasuredWidth/Height 可用. 宽度不限, 高度取布局参数给的固定值, 否则不限.
	 */
	public static void measureView(View view) {
		ViewGroup.LayoutParams params = view.getLayoutParams();
		// A view without layout params is measured as match-parent width and wrap-content height.
		if (params == null) {
			params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		}
		// With parent size 0 and padding 0, MATCH_PARENT and WRAP_CONTENT both give an unspecified
		// spec, while a fixed width becomes an exact spec of that size.
		int widthSpec = ViewGroup.getChildMeasureSpec(0, 0, params.width);
		int heightSpec = params.height > 0
				? View.MeasureSpec.makeMeasureSpec(params.height, View.MeasureSpec.EXACTLY)
				: View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
		view.measure(widthSpec, heightSpec);
	}
}
