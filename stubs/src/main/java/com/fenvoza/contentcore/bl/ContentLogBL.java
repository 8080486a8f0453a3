// Stand-in for the host platform: the content log, printed to the host's log.
package com.fenvoza.contentcore.bl;

import com.fenvoza.framework.utility.LogUtil;

public class ContentLogBL {
	public static void success(long catalogID, String type, long id, String action, String message) {
		log("success", catalogID, type, id, action, message);
	}

	public static void fail(long catalogID, String type, long id, String action, String message) {
		log("fail", catalogID, type, id, action, message);
	}

	private static void log(String result, long catalogID, String type, long id, String action, String message) {
		String entry = result + " " + type + " " + id + " " + action + " catalog " + catalogID + ": " + message;
		LogUtil.info(entry);
	}
}
