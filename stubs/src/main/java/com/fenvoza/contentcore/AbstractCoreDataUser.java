// Stand-in for the host platform: the base of a part that keeps data of sites and catalogs.
package com.fenvoza.contentcore;

import com.fenvoza.framework.collection.Mapx;
import com.fenvoza.framework.data.DataRow;
import com.fenvoza.framework.data.DataTable;
import com.fenvoza.framework.data.Transaction;
import com.fenvoza.framework.extend.IExtendItem;
import com.fenvoza.schema.ZCCatalog;
import com.fenvoza.schema.ZCSite;

import java.io.RandomAccessFile;
import java.util.Map;

public abstract class AbstractCoreDataUser implements IExtendItem {
	public static class VerifyMapping {
		final String idMapKey;
		final boolean mustMatch;

		public VerifyMapping(String idMapKey, boolean mustMatch) {
			this.idMapKey = idMapKey;
			this.mustMatch = mustMatch;
		}
	}

	public abstract void onSiteDelete(ZCSite site, Transaction trans);

	public abstract void onDataImport(Mapx<String, Mapx<String, String>> allIds, String tableName, DataTable dt,
			Transaction trans);

	public abstract void onDataExport(long siteID, RandomAccessFile braf);

	public abstract void onCatalogDelete(ZCCatalog catalog, Transaction trans);

	/** Index of the last page of total rows. */
	protected int getStartIndex(int total, int pageSize) {
		return (total - 1) / pageSize;
	}

	/** Replaces each key column's old ID by the new one recorded under its map; IDs not recorded (0, the site root) stay. */
	protected void setChangeData(Mapx<String, Mapx<String, String>> allIds, DataTable dt, Mapx<String, VerifyMapping> mustMatchFields) {
		for (Map.Entry<String, VerifyMapping> e : mustMatchFields.entrySet()) {
			Mapx<String, String> ids = allIds.get(e.getValue().idMapKey);
			for (DataRow dr : dt) {
				String newID = ids == null ? null : ids.get(dr.getString(e.getKey()));
				if (newID != null) {
					dr.set(e.getKey(), Long.valueOf(newID));
				}
			}
		}
	}
}
