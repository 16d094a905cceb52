/*
 * Sums per-character display widths; "ab中" gives 0.5 + 0.5 + 1 = 2.0, and a surrogate pair counts
 * 2.
 */
package com.tortatix.ptbus.util;

public class StringWidthUtil {

	/**
	 * 显示宽度: 半角字符 (ASCII 与半角片假名) 记 0.5, 其余字符记 1.
	 */
	public static double getStringWidth(String text) {
		double width = 0;
		for (int i = 0; i < text.length(); i++) {
			char c = text.charAt(i);
			width += (c < 0x80 || (c >= 0xFF61 && c <= 0xFF9F)) ? 0.5 : 1;
		}
		return width;
	}
}
