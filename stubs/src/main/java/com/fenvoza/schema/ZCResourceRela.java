// Stand-in for the host platform: relations between resources and the objects that use them.
package com.fenvoza.schema;

import com.fenvoza.framework.orm.DAO;

public class ZCResourceRela extends DAO<ZCResourceRela> {
	public String[] columnDefs() {
		return new String[] { "ResourceID bigint", "RelaType varchar", "RelaID bigint" };
	}

	public String[] keys() {
		return new String[] { "ResourceID", "RelaType", "RelaID" };
	}
}
