// Stand-in for the host platform: the content log, kept in memory and printed to the host's log.
package com.fenvoza.contentcore.bl;

import com.fenvoza.framework.utility.LogUtil;

import java.util.ArrayList;
import java.util.List;

public class ContentLogBL {
	private static final List<String> ENTRIES = new ArrayList<String>();

	public static void success(long catalogID, String type, long id, String action, String message) {
		log("success", catalogID, type, id, action, message);
	}

	public static void fail(long catalogID, String type, long id, String action, String message) {
		log("fail", catalogID, type, id, action, message);
	}

	private static synchronized void log(String result, long catalogID, String type, long id, String action, String message) {
		String entry = result + " " + type + " " + id + " " + action + " catalog " + catalogID + ": " + message;
		ENTRIES.add(entry);
		LogUtil.info(entry);
	}

	public static synchronized List<String> entries() {
		return new ArrayList<String>(ENTRIES);
	}
}
