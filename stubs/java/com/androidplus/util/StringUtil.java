// Stand-in for com.androidplus.util.StringUtil (androidplus library, not served on Maven Central).
package com.androidplus.util;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class StringUtil {

	public static boolean isNullOrEmpty(String s) {
		return s == null || s.length() == 0;
	}

	/** The first match of regex in input, or null when there is none. */
	public static String findString(String regex, String input) {
		if (input == null) {
			return null;
		}
		Matcher m = Pattern.compile(regex).matcher(input);
		return m.find() ? m.group() : null;
	}
}
