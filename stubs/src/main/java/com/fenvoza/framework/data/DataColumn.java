// Stand-in for the host platform: a named column of a DataTable.
package com.fenvoza.framework.data;

public class DataColumn {
	final String name;

	DataColumn(String name) {
		this.name = name;
	}

	public String getColumnName() {
		return name;
	}
}
