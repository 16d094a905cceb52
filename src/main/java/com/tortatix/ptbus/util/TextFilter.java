/*
 * Checks text for characters outside an allowed set. A char passes when it is not one of a short
 * list of symbol code points and it falls in one of the ranges listed at the end of the class.
 * containsInvalidChar stops at the first char that fails.
 */
package com.tortatix.ptbus.util;

public class TextFilter {

	private static boolean isAllowedChar(char ch) {
		//禁止emoji
		if(isEmojiSymbol(ch))
			return false;
		
		// A char is one UTF-16 unit, so a character above 0xFFFF arrives as two surrogates in
		// 0xD800 to 0xDFFF. These fall in no range and fail.
		return ch == 0x0
				|| ch == 0x9
				|| ch == 0xA
				|| ch == 0xD
				|| (ch >= 0x20) && (ch <= 0xd7ff)
				|| (ch >= 0xe000) && (ch <= 0xfffd)
				|| (ch >= 0x10000) && (ch <= 0x10ffff);
	}

	public static boolean containsInvalidChar(CharSequence text) {

		final int len = text.length();
		// Empty text has nothing to fail, so it returns false.
		boolean containsInvalidChar = false;
		for (int i = 0; i < len; ++i) {
			char ch = text.charAt(i);
			if (!isAllowedChar(ch)) {
				containsInvalidChar = true;
				break;
			}
		}
		return containsInvalidChar;
	}
	
	// 以下为过滤emoji
	private static boolean isEmojiSymbol(char ch) {
		
		return ch == 0x270c
				 || ch == 0x2764
			     || ch == 0x2b55
				 || ch == 0x274c
				 || ch == 0x2615
				 || ch == 0x2753
				 || ch == 0x2728
				 || ch == 0x2b50
				 || ch == 0x26a1
				 || ch == 0x2601
				 || ch == 0x26c4
				 || ch == 0x2614
				 || ch == 0x2600;
	} 
	
	/**
	 * Unicode过滤字符
			0x0: 空字符
			0x9: 水平制表符
			0xA: 换行
			0xD: 回车
			0x20~0xD7FF
			0xE000~0xFFFD
			0x10000~0x10FFFF
	 */
}
