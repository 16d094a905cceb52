/*
 * Static helpers that read display metrics and system resources from the given context.
 */
package com.tortatix.ptbus.util;

import android.content.Context;
import android.util.DisplayMetrics;

/**
 * dp 与像素的换算, 以及屏幕尺寸和状态栏高度.
 */
public class DensityUtil {

	public static int dip2px(Context context, float dp) {
		// Adding 0.5 before truncation rounds to the nearest pixel: 3 dp at density 1.5 is 4.5,
		// which gives 5.
		return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
	}

	public static int dpToPx(Context context, float dp) {
		return dip2px(context, dp);
	}

	public static int dipToPx(Context context, float dp) {
		return dip2px(context, dp);
	}

	public static int getStatusBarHeight(Context context) {
		int id = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
		// getIdentifier returns 0 when no such dimen exists, so the height then falls back to 0.
		return id > 0 ? context.getResources().getDimensionPixelSize(id) : 0;
	}

	public static DisplayMetrics getScreenMetrics(Context context) {
		return context.getResources().getDisplayMetrics();
	}
}
