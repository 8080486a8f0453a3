// Stand-in for the host platform: an SQL builder with bound values, run on the host database.
package com.fenvoza.framework.data;

import com.fenvoza.host.DB;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Date;
import java.util.List;

public class Q {
	private final StringBuilder sql = new StringBuilder();
	private final List<Object> args = new ArrayList<Object>();

	public Q() {
	}

	public Q(String sql, Object... args) {
		append(sql, args);
	}

	public String getSQL() {
		return sql.toString();
	}

	public List<Object> getArgs() {
		return args;
	}

	public Q append(String part, Object... values) {
		sql.append(part);
		args.addAll(Arrays.asList(values));
		return this;
	}

	public Q select(String columns) {
		return append("select " + columns);
	}

	public Q from(String table) {
		return append(" from " + table);
	}

	public Q where() {
		return append(" where ");
	}

	public Q where(String column, Object value) {
		return append(" where " + column + "=?", value);
	}

	public Q and() {
		return append(" and ");
	}

	public Q or() {
		return append(" or ");
	}

	public Q braceLeft() {
		return append("(");
	}

	public Q braceRight() {
		return append(")");
	}

	public Q eq(String column, Object value) {
		return value == null ? append(column + " is null") : append(column + "=?", value);
	}

	public Q in(String column, Collection<String> values) {
		if (values == null || values.isEmpty()) {
			return append("1=2");
		}
		return append(column + " in (" + String.join(",", java.util.Collections.nCopies(values.size(), "?")) + ")",
				values.toArray());
	}

	public Q in(String column, String ids) {
		return in(column, ids == null || ids.isEmpty() ? null : Arrays.asList(ids.split(",")));
	}

	public Q like(String column, String text) {
		return append(column + " like ?", "%" + text + "%");
	}

	public Q likeRight(String column, String text) {
		return append(column + " like ?", text + "%");
	}

	public Q update(String table) {
		return append("update " + table);
	}

	public Q set(String column, Object value) {
		return append(" set " + column + "=?", value);
	}

	public int executeInt() {
		DataTable dt = fetch();
		return dt.getRowCount() == 0 ? 0 : (int) dt.get(0).getLong(dt.getDataColumns()[0].name);
	}

	public DataTable fetch() {
		return query(sql.toString(), args);
	}

	public DataTable fetch(int pageSize, int pageIndex) {
		List<Object> a = new ArrayList<Object>(args);
		a.add(pageSize);
		a.add(pageIndex * pageSize);
		return query(sql + " limit ? offset ?", a);
	}

	public DataTable executePagedDataTable(int pageSize, int pageIndex) {
		return fetch(pageSize, pageIndex);
	}

	public int execute() {
		try (Connection c = DB.open()) {
			return execute(c);
		} catch (SQLException e) {
			throw new RuntimeException(e);
		}
	}

	/** Runs this update on the given connection; the host's transactions share one. */
	public int execute(Connection c) throws SQLException {
		try (PreparedStatement ps = prepare(c, sql.toString(), args)) {
			return ps.executeUpdate();
		}
	}

	private static PreparedStatement prepare(Connection c, String sql, List<Object> args) throws SQLException {
		PreparedStatement ps = c.prepareStatement(sql);
		for (int i = 0; i < args.size(); i++) {
			Object v = args.get(i);
			ps.setObject(i + 1, v instanceof Date ? new Timestamp(((Date) v).getTime()) : v);
		}
		return ps;
	}

	private static DataTable query(String sql, List<Object> args) {
		try (Connection c = DB.open(); PreparedStatement ps = prepare(c, sql, args); ResultSet rs = ps.executeQuery()) {
			ResultSetMetaData md = rs.getMetaData();
			DataTable dt = new DataTable();
			for (int i = 1; i <= md.getColumnCount(); i++) {
				dt.insertColumn(md.getColumnLabel(i));
			}
			while (rs.next()) {
				Object[] row = new Object[md.getColumnCount()];
				for (int i = 0; i < row.length; i++) {
					row[i] = rs.getObject(i + 1);
				}
				dt.insertRow(row);
			}
			return dt;
		} catch (SQLException e) {
			throw new RuntimeException(e.getMessage() + " [" + sql + "]", e);
		}
	}
}
