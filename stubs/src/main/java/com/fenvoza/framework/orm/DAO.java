// Stand-in for the host platform: one table row mapped by its schema class's column list.
package com.fenvoza.framework.orm;

import com.fenvoza.framework.collection.Mapx;
import com.fenvoza.framework.data.DataRow;
import com.fenvoza.framework.data.DataTable;
import com.fenvoza.framework.data.Q;
import com.fenvoza.framework.utility.DateUtil;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Map;

public abstract class DAO<T extends DAO<T>> {
	/** Values of the columns set or loaded so far, under the schema's spelling. */
	private final Mapx<String, Object> values = new Mapx<String, Object>();

	/** Column definitions, "Name sqltype", in table order. */
	public abstract String[] columnDefs();

	public String[] keys() {
		return new String[] { "ID" };
	}

	public String tableName() {
		return getClass().getSimpleName();
	}

	private String column(String name) {
		for (String c : columns()) {
			if (c.equalsIgnoreCase(name)) {
				return c;
			}
		}
		return null;
	}

	private String type(String column) {
		for (String def : columnDefs()) {
			if (def.startsWith(column + " ")) {
				return def.substring(column.length() + 1).toLowerCase();
			}
		}
		return "varchar";
	}

	private Object convert(String column, Object v) {
		String type = type(column);
		if (v == null || type.startsWith("varchar")) {
			return v == null ? null : v instanceof Date ? DateUtil.toDateTimeString((Date) v) : v.toString();
		}
		if (type.startsWith("timestamp")) {
			return v instanceof Date ? new Date(((Date) v).getTime()) : DateUtil.parse(v.toString(), "yyyy-MM-dd HH:mm:ss");
		}
		return v instanceof Number ? (Object) ((Number) v).longValue() : Long.valueOf(v.toString().trim());
	}

	protected void set(String column, Object value) {
		values.put(column, convert(column, value));
	}

	protected String getS(String column) {
		return (String) values.get(column);
	}

	protected long getL(String column) {
		Object v = values.get(column);
		return v == null ? 0 : (Long) v;
	}

	protected Date getD(String column) {
		return (Date) values.get(column);
	}

	public boolean fill() {
		Q q = new Q("select * from " + tableName() + " where 1=1");
		for (String k : keys()) {
			q.append(" and " + k + "=?", values.get(k));
		}
		DataTable dt = q.fetch();
		if (dt.getRowCount() == 0) {
			return false;
		}
		setValue(dt.get(0));
		return true;
	}

	public DAOSet<T> query() {
		Q q = new Q("where 1=1");
		for (Map.Entry<String, Object> e : values.entrySet()) {
			q.append(" and " + e.getKey() + "=?", e.getValue());
		}
		return query(q);
	}

	public DAOSet<T> query(Q wherePart) {
		return toSet(new Q("select * from " + tableName() + " ").append(wherePart.getSQL(), wherePart.getArgs().toArray()).fetch());
	}

	public DAOSet<T> query(Q wherePart, int pageSize, int pageIndex) {
		return toSet(new Q("select * from " + tableName() + " ").append(wherePart.getSQL(), wherePart.getArgs().toArray())
				.fetch(pageSize, pageIndex));
	}

	@SuppressWarnings("unchecked")
	private DAOSet<T> toSet(DataTable dt) {
		DAOSet<T> set = new DAOSet<T>();
		for (DataRow dr : dt) {
			try {
				T t = (T) getClass().getDeclaredConstructor().newInstance();
				t.setValue(dr);
				set.add(t);
			} catch (ReflectiveOperationException e) {
				throw new RuntimeException(e);
			}
		}
		return set;
	}

	/** Copies the values whose keys are columns; an empty value leaves a non-text column as it is. */
	public void setValue(Map<String, Object> map) {
		for (Map.Entry<String, Object> e : map.entrySet()) {
			String c = column(e.getKey());
			Object v = e.getValue();
			boolean blank = v == null || v.toString().isEmpty();
			if (c != null && !(blank && !type(c).startsWith("varchar"))) {
				set(c, v);
			}
		}
	}

	public void setValue(DataRow row) {
		for (String c : columns()) {
			set(c, row.get(c));
		}
	}

	public Mapx<String, Object> toMapx() {
		return fillMap(new Mapx<String, Object>());
	}

	public Mapx<String, Object> toCaseIgnoreMapx() {
		return fillMap(Mapx.<String, Object>caseIgnore());
	}

	private Mapx<String, Object> fillMap(Mapx<String, Object> map) {
		for (String c : columns()) {
			map.put(c, values.get(c));
		}
		return map;
	}

	/** Runs one of the Transaction operations (1 insert, 2 update, 3 delete, 4 backup of the row as the table holds it). */
	public void execute(Connection conn, int op) throws SQLException {
		List<String> cols = columns();
		if (op == 1) {
			cols.removeIf(c -> values.get(c) == null);
		}
		List<Object> args = new ArrayList<Object>();
		for (String c : cols) {
			args.add(values.get(c));
		}
		if (op == 1) {
			new Q("insert into " + tableName() + " (" + String.join(",", cols) + ") values ("
					+ String.join(",", Collections.nCopies(cols.size(), "?")) + ")", args.toArray()).execute(conn);
			return;
		}
		Q q;
		if (op == 2) {
			q = new Q("update " + tableName() + " set " + String.join("=?,", cols) + "=?", args.toArray());
		} else if (op == 3) {
			q = new Q("delete from " + tableName());
		} else {
			q = new Q("insert into B" + tableName() + " (" + String.join(",", cols) + ",BackupTime) select " + String.join(",", cols)
					+ ",? from " + tableName(), new Date());
		}
		q.append(" where 1=1");
		for (String k : keys()) {
			q.append(" and " + k + "=?", values.get(k));
		}
		q.execute(conn);
	}

	/** The column names, in table order. */
	private List<String> columns() {
		List<String> cols = new ArrayList<String>();
		for (String def : columnDefs()) {
			cols.add(def.substring(0, def.indexOf(' ')));
		}
		return cols;
	}
}
