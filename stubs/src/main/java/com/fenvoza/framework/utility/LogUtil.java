// Stand-in for the host platform: the log.
package com.fenvoza.framework.utility;

public class LogUtil {
	public static void info(Object message) {
		System.err.println("INFO " + message);
	}
}
