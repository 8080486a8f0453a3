// Stand-in for the host platform: JDBC connections to H2 and the tables made from the schema classes.
package com.fenvoza.host;

import com.fenvoza.framework.orm.DAO;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.SQLException;
import java.sql.Statement;

public class DB {
	public static Connection open() {
		try {
			return DriverManager.getConnection(Settings.jdbcURL());
		} catch (SQLException e) {
			throw new RuntimeException(e);
		}
	}

	/** Creates the table of a schema class and its backup table, unless they exist. */
	public static void createTable(DAO<?> dao) {
		String cols = String.join(", ", dao.columnDefs());
		try (Connection c = open(); Statement st = c.createStatement()) {
			st.execute("create table if not exists " + dao.tableName() + " (" + cols + ", primary key ("
					+ String.join(",", dao.keys()) + "))");
			st.execute("create table if not exists B" + dao.tableName() + " (" + cols + ", BackupTime timestamp)");
		} catch (SQLException e) {
			throw new RuntimeException(e);
		}
	}

	/** Runs a script of statements separated by ";" at line ends. */
	public static void runScript(String text) {
		try (Connection c = open(); Statement st = c.createStatement()) {
			for (String sql : text.split(";\\s*(\\r?\\n|$)")) {
				if (!sql.replaceAll("(?m)^\\s*--.*$", "").trim().isEmpty()) {
					st.execute(sql);
				}
			}
		} catch (SQLException e) {
			throw new RuntimeException(e);
		}
	}
}
