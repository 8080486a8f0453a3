// Stand-in for the host platform: the current site: the setting host.site, else the first site by OrderFlag.
package com.fenvoza.contentcore.bl;

import com.fenvoza.framework.data.DataTable;
import com.fenvoza.framework.data.Q;
import com.fenvoza.host.Settings;

public class SiteBL {
	public static long getCurrentSite() {
		String site = Settings.get("host.site", "");
		if (!site.isEmpty()) {
			return Long.parseLong(site);
		}
		DataTable dt = new Q("select ID from ZCSite order by OrderFlag, ID").fetch(1, 0);
		return dt.getRowCount() == 0 ? 0 : dt.getLong(0, "ID");
	}
}
