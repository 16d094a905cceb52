package com.tortatix.ptbus.util;

import android.os.Environment;
import android.util.Log;

import java.io.File;
import java.io.FileWriter;
import java.sql.Date;
import java.text.SimpleDateFormat;

public class LogUtil {
	private static final String logFilePath = Environment
			.getExternalStorageDirectory().toString() + "/ptbus.txt";

    /**
     * Appends one entry per call to ptbus.txt at the external storage root; any exception is
     * printed and dropped, so logging never throws to the caller.
     */
    private static void appendToLogFile(String log) {
    	try {
			File logFile = new File(logFilePath);
			// FileWriter in append mode also creates a missing file.
			if (!logFile.canWrite())
				logFile.createNewFile();

			FileWriter fw = new FileWriter(logFilePath, true);
			
			// "HH" is the 24-hour clock, so 1 AM and 1 PM print different hours.
			SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss");
			java.sql.Date nowtime = new Date(System.currentTimeMillis());
			
			// Callers pass text ending in "\n", so this tab starts the next entry's line.
			// The writer is closed even when the write fails.
			try {
				fw.write("[" + dateFormat.format(nowtime) + "]" + log + "\t");
			} finally {
				fw.close();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public static void info(String tag, String log) {

		// Fixed at 2, so only the file branch runs; 1 goes to logcat, anything else logs nothing.
		int logMode = 2;
		switch (logMode) {
		case 1:
			Log.i("[" + System.currentTimeMillis() + "][" + tag + "]", log);
			break;
		case 2:
			appendToLogFile("[" + tag + "]\t" + log + "\n");
			break;
		case 0:
		default:
			break;
		}
	}

	public static void debug(String tag, String log) {

		int logMode = 2; // 1: debug mode; 2: production mode; other: no log
		switch (logMode) {
		case 1:
			Log.d("[" + System.currentTimeMillis() + "][" + tag + "]", log);
			break;
		case 2:
			appendToLogFile("[" + tag + "]\t" + log + "\n");
			break;
		case 0:
		default:
			break;
		}
	}

	public static void error(String tag, String log) {

		int logMode = 2; // 1: debug mode; 2: production mode; other: no log
		switch (logMode) {
		case 1:
			Log.e(tag, log);
			break;
		case 2:
			appendToLogFile( "[" + tag + "]\t" + log + "\n");
			break;
		case 0:
		default:
			break;
		}
	}
}
