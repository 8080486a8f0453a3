// Stand-in for the host platform: queued row operations run in one JDBC transaction at commit.
package com.fenvoza.framework.data;

import com.fenvoza.framework.orm.DAO;
import com.fenvoza.framework.orm.DAOSet;
import com.fenvoza.host.DB;

import java.sql.Connection;
import java.util.ArrayList;
import java.util.List;

public class Transaction {
	public static final int INSERT = 1, UPDATE = 2, DELETE = 3, BACKUP = 4, DELETE_AND_BACKUP = 5;

	private final List<Object[]> ops = new ArrayList<Object[]>();
	private String exceptionMessage;

	public void add(DAO<?> dao, int op) {
		if (op == DELETE_AND_BACKUP) {
			ops.add(new Object[] { dao, BACKUP });
			op = DELETE;
		}
		ops.add(new Object[] { dao, op });
	}

	public void add(DAOSet<? extends DAO<?>> set, int op) {
		for (DAO<?> dao : set) {
			add(dao, op);
		}
	}

	/** Queues a plain update statement. */
	public void add(Q q) {
		ops.add(new Object[] { q, 0 });
	}

	public void insert(DAO<?> dao) {
		add(dao, INSERT);
	}

	public void update(DAO<?> dao) {
		add(dao, UPDATE);
	}

	public void backup(DAO<?> dao) {
		add(dao, BACKUP);
	}

	public void deleteAndBackup(DAOSet<? extends DAO<?>> set) {
		add(set, DELETE_AND_BACKUP);
	}

	public boolean commit() {
		try (Connection c = DB.open()) {
			c.setAutoCommit(false);
			try {
				for (Object[] op : ops) {
					if (op[0] instanceof Q) {
						((Q) op[0]).execute(c);
					} else {
						((DAO<?>) op[0]).execute(c, (Integer) op[1]);
					}
				}
				c.commit();
				return true;
			} catch (Exception e) {
				c.rollback();
				exceptionMessage = e.getMessage();
				return false;
			} finally {
				ops.clear();
			}
		} catch (Exception e) {
			exceptionMessage = e.getMessage();
			return false;
		}
	}

	public String getExceptionMessage() {
		return exceptionMessage;
	}
}
