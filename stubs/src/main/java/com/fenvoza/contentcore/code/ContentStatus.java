// Stand-in for the host platform: names of content statuses.
package com.fenvoza.contentcore.code;

import com.fenvoza.framework.data.DataRow;
import com.fenvoza.framework.data.DataTable;

public class ContentStatus {
	public static void decode(DataTable dt) {
		if (!dt.containsColumn("StatusName")) {
			dt.insertColumn("StatusName");
		}
		for (DataRow dr : dt) {
			long s = dr.getLong("Status");
			dr.set("StatusName", s == 30 ? "@{Contentcore.Published}" : s == 20 ? "@{Contentcore.WaitToPublish}"
					: s == 60 ? "@{Contentcore.Offline}" : "@{Contentcore.FirstDraft}");
		}
	}
}
