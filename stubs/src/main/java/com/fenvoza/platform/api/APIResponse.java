// Stand-in for the host platform: an API call's answer: a status and a table.
package com.fenvoza.platform.api;

import com.fenvoza.framework.collection.Mapx;
import com.fenvoza.framework.data.DataRow;
import com.fenvoza.framework.data.DataTable;

import java.util.ArrayList;
import java.util.List;

public class APIResponse {
	private int status;
	private DataTable dataTable;

	public void setStatus(int status) {
		this.status = status;
	}

	/** Keeps only the named columns (a comma list), or all of them when columns is null or empty. */
	public void setDataTable(String columns, DataTable dt) {
		if (columns == null || columns.isEmpty()) {
			dataTable = dt;
			return;
		}
		List<String> keep = new ArrayList<String>();
		for (String c : columns.split(",")) {
			if (dt.containsColumn(c.trim())) {
				keep.add(dt.getDataColumn(c.trim()).getColumnName());
			}
		}
		dataTable = new DataTable();
		dataTable.insertColumns(keep.toArray(new String[0]));
		for (DataRow dr : dt) {
			dataTable.insertRow(dr);
		}
	}

	public Mapx<String, Object> toMapx() {
		Mapx<String, Object> map = new Mapx<String, Object>();
		map.put("Status", status);
		map.put("DataTable", dataTable);
		return map;
	}
}
