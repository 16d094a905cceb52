/*
 * Formats times for display, either as a Chinese relative phrase or with a pattern the caller
 * gives.
 */
package com.tortatix.ptbus.util;

import java.text.SimpleDateFormat;
import java.util.Date;

public class TimeFormatUtils {
	/**
	 * 格式化相对时间
	 * @param currentTime 当前时间（毫秒）
	 * @param timestamp 时间戳（秒）
	 */
	public static String formatRelativeTime(long currentTime, long timestamp) {
		// currentTime is in milliseconds and timestamp is in seconds, so the difference is in
		// seconds; 7200 gives "2小时前". A future timestamp gives a negative difference, which is
		// under 60 and prints "刚刚".
		long endTime = currentTime / 1000 - timestamp;
		StringBuffer time = new StringBuffer();
		// Months are blocks of 30 days. From 180 days on, the absolute date is printed instead,
		// after converting the seconds back to milliseconds.
		if (endTime < 60)
			time.append("刚刚");
		else if (endTime >= 60 && endTime < 3600)
			time.append(endTime / 60).append("分钟前");
		else if (endTime >= 3600 && endTime < 86400)
			time.append(endTime / 3600).append("小时前");
		else if (endTime >= 86400 && endTime < 86400 * 30)
			time.append(endTime / 86400).append("天前");
		else if (endTime >= 86400 * 30 && endTime < 86400 * 30 * 6)
			time.append(endTime / (86400 * 30)).append("个月前");
		else if (endTime >= 86400 * 30 * 6)
			time.append(new SimpleDateFormat("yyyy-MM-dd HH:mm").format(timestamp * 1000));
		
		return time.toString();
	}

	
	
	public static String formatTimestamp(long timestamp, String format) {
		SimpleDateFormat formatter = new SimpleDateFormat(format);
		// Here timestamp is in milliseconds, unlike the seconds taken by formatRelativeTime.
		Date date = new Date(timestamp);
		return formatter.format(date);
	}
}
