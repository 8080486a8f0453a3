// Stand-in for the host platform: one live row of a DataTable; column names ignore case.
package com.fenvoza.framework.data;

import com.fenvoza.framework.utility.DateUtil;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class DataRow {
	final DataTable table;
	final List<Object> values;

	DataRow(DataTable table, List<Object> values) {
		this.table = table;
		this.values = new ArrayList<Object>(values);
	}

	public Object get(String column) {
		int i = table.indexOf(column);
		return i < 0 ? null : values.get(i);
	}

	public String getString(String column) {
		Object v = get(column);
		if (v == null) {
			return "";
		}
		return v instanceof Date ? DateUtil.toDateTimeString((Date) v) : v.toString();
	}

	public long getLong(String column) {
		Object v = get(column);
		if (v instanceof Number) {
			return ((Number) v).longValue();
		}
		try {
			return Long.parseLong(getString(column).trim());
		} catch (NumberFormatException e) {
			return 0;
		}
	}

	public int getInt(String column) {
		return (int) getLong(column);
	}

	public void set(String column, Object value) {
		int i = table.indexOf(column);
		if (i < 0) {
			throw new IllegalArgumentException("No column " + column);
		}
		values.set(i, value);
	}
}
