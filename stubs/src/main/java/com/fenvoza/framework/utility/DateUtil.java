// Stand-in for the host platform: date text.
package com.fenvoza.framework.utility;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class DateUtil {
	public static Date parse(String text, String pattern) {
		try {
			return new SimpleDateFormat(pattern.substring(0, Math.min(pattern.length(), text.trim().length()))).parse(text.trim());
		} catch (ParseException | RuntimeException e) {
			return null;
		}
	}

	public static String toDateTimeString(Date date) {
		return date == null ? null : new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(date);
	}
}
