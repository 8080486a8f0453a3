// Stand-in for the host platform: string helpers.
package com.fenvoza.framework.utility;

public class StringUtil {
	public static boolean isEmpty(String s) {
		return s == null || s.isEmpty();
	}

	public static boolean isNotEmpty(String s) {
		return !isEmpty(s);
	}

	public static boolean isNull(String s) {
		return isEmpty(s);
	}

	public static boolean isNotNull(String s) {
		return !isNull(s);
	}

	public static String[] splitEx(String s, String separator) {
		return s == null ? null : s.split(java.util.regex.Pattern.quote(separator), -1);
	}

	public static String replaceEx(String s, String from, String to) {
		return s == null || isEmpty(from) ? s : s.replace(from, to);
	}

	/** True only for a comma list of numeric IDs. */
	public static boolean checkID(String ids) {
		return ids != null && ids.matches("\\d+(,\\d+)*");
	}
}
