// Stand-in for com.androidplus.util.LayoutUtil (androidplus library, not served on Maven Central).
package com.androidplus.util;

import android.content.Context;

public class LayoutUtil {

	/** dip converted to whole pixels for the context's screen density, rounded. */
	public static int GetPixelByDIP(Context context, int dip) {
		return (int) (dip * context.getResources().getDisplayMetrics().density + 0.5f);
	}
}
