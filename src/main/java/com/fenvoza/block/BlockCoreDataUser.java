/*
 * Connects ZCBlock rows to site and catalog lifecycle events. When a site or catalog is deleted,
 * its blocks are deleted with backup inside the caller's transaction. A site export writes its
 * blocks to the export file in pages of 500. An import gives every incoming block a fresh ID and
 * records the old-to-new mapping in allIds under "ZCBlock.ID". The other catalog hooks and
 * onSiteCreate are empty, so those events leave blocks untouched.
 */
package com.fenvoza.block;

import com.fenvoza.contentcore.AbstractCoreDataUser;
import com.fenvoza.contentcore.bl.CoreDataUserBL;
import com.fenvoza.framework.collection.Mapx;
import com.fenvoza.framework.data.DataRow;
import com.fenvoza.framework.data.DataTable;
import com.fenvoza.framework.data.Q;
import com.fenvoza.framework.data.Transaction;
import com.fenvoza.framework.i18n.Lang;
import com.fenvoza.framework.orm.DAOSet;
import com.fenvoza.platform.util.NoUtil;
import com.fenvoza.schema.ZCBlock;
import com.fenvoza.schema.ZCCatalog;
import com.fenvoza.schema.ZCSite;

import java.io.RandomAccessFile;

/**
 * 区块提供的核心数据对象
 */
public class BlockCoreDataUser extends AbstractCoreDataUser {
	public static final String ID = "BlockCoreDataUser";
	/**
	 * The only table this data user declares, returned by getTableNames.
	 */
	private static final String[] tableNames = new String[] { "ZCBlock" };

	public BlockCoreDataUser() {
	}

	public String getExtendItemID() {
		return ID;
	}

	public String getExtendItemName() {
		return Lang.get("Block.BlockCoreDataUser");
	}

	public String[] getTableNames() {
		return tableNames;
	}

	public void onSiteDelete(ZCSite site, Transaction trans) {
		int count = new Q("select count(1) from ZCBlock where SiteID=?", site.getID()).executeInt();
		// Walks pages of 500 rows from index getStartIndex(count, 500) down to page 0, and queues
		// each page in trans for deletion with backup.
		for (int i = getStartIndex(count, 500); i >= 0; i--) {
			DAOSet<ZCBlock> blocks = new ZCBlock().query(new Q("where SiteID=?", site.getID()), 500, i);
			trans.deleteAndBackup(blocks);
		}
	}

	public void onSiteCreate(ZCSite site, Transaction trans) {
	}

	public void onCatalogDataExport(long catalogID, Q wherePart, RandomAccessFile raf) {
	}

	public void onCatalogDataImport(Mapx<String, Mapx<String, String>> allIds, ZCCatalog catalog,
			String tableName, DataTable dt, Transaction trans) {
	}

	public void onDataImport(Mapx<String, Mapx<String, String>> allIds, String tableName, DataTable dt,
			Transaction trans) {
		// Tables other than ZCBlock are ignored, and nothing is added to allIds for them.
		if (tableName.equalsIgnoreCase("ZCBlock")) {
			Mapx<String, String> map = new Mapx<String, String>();
			allIds.put("ZCBlock.ID", map);
			// The total row count is passed with the "BlockID" key to NoUtil.getMaxID on every
			// row.
			int total = dt.getRowCount();
			for (DataRow dr : dt) {
				String oldID = dr.getString("ID");
				// The ID is replaced before setChangeData runs, so map holds old to new. For
				// example, a row arriving with ID "12" is stored as "12" mapped to its new ID.
				dr.set("ID", NoUtil.getMaxID("BlockID", total));
				map.put(oldID, dr.getString("ID"));
			}

			// Pairs SiteID and CatalogID with the "ZCSite.ID" and "ZCCatalog.ID" mapping keys in
			// allIds, then hands them to setChangeData together with the rows.
			Mapx<String, VerifyMapping> mustMatchFields = new Mapx<String, VerifyMapping>();
			mustMatchFields.put("SiteID", new VerifyMapping("ZCSite.ID", true));
			mustMatchFields.put("CatalogID", new VerifyMapping("ZCCatalog.ID", true));
			
			setChangeData(allIds, dt, mustMatchFields);
			// Runs only after the IDs and referenced fields are rewritten, so the stored rows
			// carry the new values.
			CoreDataUserBL.importDataTable(ZCBlock.class, dt, trans);
		}
	}

	public void onDataExport(long siteID, RandomAccessFile braf) {
		Q qbBlock = new Q("select * from ZCBlock where SiteID=?", siteID);

		// 区块数据
		int blockTotal = new Q("select count(1) from ZCBlock where SiteID=?", siteID).executeInt();
		// Pages forward in steps of 500. For blockTotal 1200, i takes 0, 1 and 2 (offsets 0, 500
		// and 1000), giving three fetches. A total of 0 writes nothing.
		for (int i = 0; i * 500 < blockTotal; i++) {
			DataTable dt = qbBlock.fetch(500, i);
			CoreDataUserBL.writeToBraf(dt, ZCBlock.class, braf);
		}
	}

	public void onCatalogDelete(ZCCatalog catalog, Transaction trans) {
		int pageSize = 100;
		int blockTotal = new Q("select count(1) from ZCBlock where CatalogID=?", catalog.getID()).executeInt();
		// With pageSize 100 and 250 matching blocks, pages 0, 1 and 2 are each queued for deletion
		// with backup.
		for (int i = 0; i * pageSize < blockTotal; i++) {
			DAOSet<ZCBlock> blocks = new ZCBlock().query(new Q("where CatalogID=?", catalog.getID()),
					pageSize, i);
			trans.deleteAndBackup(blocks);
		}
	}

	public void onCatalogMove(ZCCatalog catalog, String oldInnerCode, Transaction trans) {

	}

	public void onCatalogEdit(ZCCatalog catalog, Transaction trans) {

	}

	public void onCatalogCreate(ZCCatalog catalog, Transaction trans) {

	}

	public void onCatalogMerge(ZCCatalog sourceCatalog, ZCCatalog toCatalog, Transaction trans) {

	}
}
