// Stand-in for the host platform: unique IDs from a database sequence of each name.
package com.fenvoza.platform.util;

import com.fenvoza.framework.data.DataTable;
import com.fenvoza.framework.data.Q;

public class NoUtil {
	public static synchronized long getMaxID(String sequence) {
		String name = "Seq" + sequence.replaceAll("\\W", "");
		new Q("create sequence if not exists " + name).execute();
		DataTable dt = new Q("select next value for " + name).fetch();
		return dt.getLong(0, dt.getDataColumns()[0].getColumnName());
	}

	public static long getMaxID(String sequence, int count) {
		return getMaxID(sequence);
	}
}
