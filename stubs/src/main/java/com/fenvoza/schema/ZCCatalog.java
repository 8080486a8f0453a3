// Stand-in for the host platform: the catalog table.
package com.fenvoza.schema;

import com.fenvoza.framework.orm.DAO;

public class ZCCatalog extends DAO<ZCCatalog> {
	public String[] columnDefs() {
		return new String[] { "ID bigint", "SiteID bigint", "ParentID bigint", "Name varchar", "Alias varchar",
				"Path varchar", "InnerCode varchar", "TreeLevel bigint", "ContentType varchar", "OrderFlag bigint",
				"VisibleFlag varchar" };
	}

	public long getID() {
		return getL("ID");
	}

	public void setID(long id) {
		set("ID", id);
	}

	public long getSiteID() {
		return getL("SiteID");
	}

	public String getName() {
		return getS("Name");
	}

	public String getPath() {
		return getS("Path");
	}

	public String getInnerCode() {
		return getS("InnerCode");
	}

	public String getContentType() {
		return getS("ContentType");
	}
}
