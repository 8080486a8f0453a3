// Stand-in for the host platform: an in-memory table of rows; column look-ups ignore case.
package com.fenvoza.framework.data;

import com.fenvoza.framework.collection.Filter;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class DataTable implements Iterable<DataRow> {
	private final List<DataColumn> columns = new ArrayList<DataColumn>();
	private final List<DataRow> rows = new ArrayList<DataRow>();

	int indexOf(String name) {
		for (int i = 0; i < columns.size(); i++) {
			if (columns.get(i).name.equalsIgnoreCase(name)) {
				return i;
			}
		}
		return -1;
	}

	public void insertColumn(String name) {
		columns.add(new DataColumn(name));
		for (DataRow r : rows) {
			r.values.add(null);
		}
	}

	public void insertColumn(DataColumn column) {
		insertColumn(column.name);
	}

	public void insertColumns(String... names) {
		for (String n : names) {
			insertColumn(n);
		}
	}

	public void insertRow(Object[] values) {
		insertRow(values, rows.size());
	}

	public void insertRow(Object[] values, int index) {
		List<Object> v = new ArrayList<Object>(Arrays.asList(values));
		while (v.size() < columns.size()) {
			v.add(null);
		}
		rows.add(index, new DataRow(this, v.subList(0, columns.size())));
	}

	public void insertRow(DataRow row) {
		if (columns.isEmpty()) {
			for (DataColumn c : row.table.columns) {
				insertColumn(c.name);
			}
		}
		Object[] v = new Object[columns.size()];
		for (int i = 0; i < v.length; i++) {
			v[i] = row.get(columns.get(i).name);
		}
		insertRow(v);
	}

	public int getRowCount() {
		return rows.size();
	}

	public DataRow get(int row) {
		return rows.get(row);
	}

	public long getLong(int row, String column) {
		return rows.get(row).getLong(column);
	}

	public String getString(int row, String column) {
		return rows.get(row).getString(column);
	}

	public void set(int row, String column, Object value) {
		rows.get(row).set(column, value);
	}

	public boolean containsColumn(String name) {
		return indexOf(name) >= 0;
	}

	public DataColumn getDataColumn(String name) {
		int i = indexOf(name);
		return i < 0 ? null : columns.get(i);
	}

	public DataColumn[] getDataColumns() {
		return columns.toArray(new DataColumn[0]);
	}

	public void deleteRow(int row) {
		rows.remove(row);
	}

	public DataTable filter(Filter<DataRow> f) {
		DataTable dt = new DataTable();
		for (DataColumn c : columns) {
			dt.insertColumn(c.name);
		}
		for (DataRow r : rows) {
			if (f.filter(r)) {
				dt.rows.add(new DataRow(dt, r.values));
			}
		}
		return dt;
	}

	public void sort(Comparator<DataRow> c) {
		rows.sort(c);
	}

	@Override
	public Iterator<DataRow> iterator() {
		return new ArrayList<DataRow>(rows).iterator();
	}

	/** The rows as column-to-value maps, for the host's JSON answers. */
	public List<Map<String, Object>> toList() {
		List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
		for (DataRow r : rows) {
			Map<String, Object> m = new LinkedHashMap<String, Object>();
			for (int i = 0; i < columns.size(); i++) {
				m.put(columns.get(i).name, r.values.get(i));
			}
			list.add(m);
		}
		return list;
	}
}
