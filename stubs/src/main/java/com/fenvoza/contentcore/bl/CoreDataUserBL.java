// Stand-in for the host platform: tables written to and read from a site's export file.
package com.fenvoza.contentcore.bl;

import com.fenvoza.framework.data.DataRow;
import com.fenvoza.framework.data.DataTable;
import com.fenvoza.framework.data.Transaction;
import com.fenvoza.framework.json.JSON;
import com.fenvoza.framework.json.JSONArray;
import com.fenvoza.framework.json.JSONObject;
import com.fenvoza.framework.orm.DAO;

import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.charset.StandardCharsets;

public class CoreDataUserBL {
	public static void importDataTable(Class<? extends DAO<?>> daoClass, DataTable dt, Transaction trans) {
		for (DataRow dr : dt) {
			try {
				DAO<?> dao = daoClass.getDeclaredConstructor().newInstance();
				dao.setValue(dr);
				trans.insert(dao);
			} catch (ReflectiveOperationException e) {
				throw new RuntimeException(e);
			}
		}
	}

	/** Appends one record: the table name, then the rows as JSON behind their length. */
	public static void writeToBraf(DataTable dt, Class<? extends DAO<?>> daoClass, RandomAccessFile braf) {
		try {
			byte[] rows = JSON.toJSONString(dt).getBytes(StandardCharsets.UTF_8);
			braf.seek(braf.length());
			braf.writeUTF(daoClass.getSimpleName());
			braf.writeInt(rows.length);
			braf.write(rows);
		} catch (IOException e) {
			throw new RuntimeException(e);
		}
	}

	/** Reads the record at the file pointer: {table name, rows}; null at the end of the file. */
	public static Object[] readFromBraf(RandomAccessFile braf) throws IOException {
		if (braf.getFilePointer() >= braf.length()) {
			return null;
		}
		String table = braf.readUTF();
		byte[] rows = new byte[braf.readInt()];
		braf.readFully(rows);
		DataTable dt = new DataTable();
		for (Object o : (JSONArray) JSON.parse(new String(rows, StandardCharsets.UTF_8))) {
			JSONObject row = (JSONObject) o;
			if (dt.getRowCount() == 0 && dt.getDataColumns().length == 0) {
				dt.insertColumns(row.keySet().toArray(new String[0]));
			}
			dt.insertRow(row.values().toArray());
		}
		return new Object[] { table, dt };
	}
}
