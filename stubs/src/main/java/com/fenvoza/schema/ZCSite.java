// Stand-in for the host platform: the site table.
package com.fenvoza.schema;

import com.fenvoza.framework.orm.DAO;

public class ZCSite extends DAO<ZCSite> {
	public String[] columnDefs() {
		return new String[] { "ID bigint", "Name varchar", "Alias varchar", "Language varchar", "StaticFileType varchar",
				"OrderFlag bigint" };
	}

	public long getID() {
		return getL("ID");
	}

	public void setID(long id) {
		set("ID", id);
	}

	public String getName() {
		return getS("Name");
	}

	public String getAlias() {
		return getS("Alias");
	}
}
