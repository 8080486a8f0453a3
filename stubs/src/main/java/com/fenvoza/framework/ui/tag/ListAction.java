// Stand-in for the host platform: a nested list bound by a UI method; the enclosing row's ID is the request's ParentID.
package com.fenvoza.framework.ui.tag;

import com.fenvoza.framework.data.DataRow;
import com.fenvoza.framework.data.DataTable;
import com.fenvoza.framework.ui.control.DataListAction;
import com.fenvoza.framework.utility.StringUtil;

public class ListAction extends DataListAction {
	public DataRow getParentCurrentDataRow() {
		String id = getParam("ParentID");
		if (StringUtil.isEmpty(id)) {
			return null;
		}
		DataTable dt = new DataTable();
		dt.insertColumn("ID");
		dt.insertRow(new Object[] { id });
		return dt.get(0);
	}
}
