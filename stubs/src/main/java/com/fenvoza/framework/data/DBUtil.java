// Stand-in for the host platform: database helpers.
package com.fenvoza.framework.data;

public class DBUtil {
	/** Number of rows the select in q returns. */
	public static long getCount(Q q) {
		return q.fetch().getRowCount();
	}
}
