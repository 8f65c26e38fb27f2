/*
 * Formats the current moment as a date-time string, with a fixed pattern and the China locale.
 */
package com.allen.utils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class DateUtils {
	/**
	 * 当前时间，如 2013-05-20 14:30:05
	 */
	public static String getCurrentDate() {
		return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date());
	}
}
