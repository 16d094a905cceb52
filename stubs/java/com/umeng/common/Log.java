// Stand-in for com.umeng.common.Log (Umeng SDK, not served on Maven Central): logs through android.util.Log.
package com.umeng.common;

public class Log {

	public static void d(String tag, String msg) {
		android.util.Log.d(tag, msg);
	}
}
