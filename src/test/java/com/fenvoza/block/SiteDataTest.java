/*
 * Exercises the block plug-in through the host's calls: it exports a site with 501 blocks and
 * checks how the export file splits them into records, imports that file as a new site, then
 * deletes a catalog and the site. It also checks the block API's filters and columns, which editor
 * pages are included for each block type, and the ShowAllBlock preference. Rows are set up with
 * direct SQL or save, and results are read back from the maps that call returns.
 */
package com.fenvoza.block;

import com.fenvoza.block.item.ShowAllBlock;
import com.fenvoza.contentcore.bl.CoreDataUserBL;
import com.fenvoza.framework.User;
import com.fenvoza.framework.collection.Mapx;
import com.fenvoza.framework.data.DataTable;
import com.fenvoza.framework.data.Q;
import org.junit.jupiter.api.Test;

import java.io.File;
import java.io.RandomAccessFile;
import java.util.ArrayList;
import java.util.List;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

class SiteDataTest extends HostTest {
	@Test
	void siteIsExportedInPagesImportedAsANewSiteAndDeleted() throws Exception {
		new Q("insert into ZCSite (ID, Name, Alias, OrderFlag) values (?, ?, ?, ?)", 3, "Third", "third", 3).execute();
		new Q("insert into ZCCatalog (ID, SiteID, Name, Path, InnerCode, ContentType) values (?, ?, ?, ?, ?, ?), (?, ?, ?, ?, ?, ?)",
				31, 3, "T1", "t1/", "000031", "Article", 32, 3, "T2", "t2/", "000032", "Article").execute();
		// system_range(1, 501) yields 501 blocks with IDs 100001 to 100501 and codes bulk1 to
		// bulk501: X=1 goes to catalog 32, X=2 to catalog 0 and every other X to catalog 31.
		new Q("insert into ZCBlock (ID, SiteID, CatalogID, Name, Code, Type) select ? + X, ?, case when X = ? then ? when X = ? then ? else ? end,"
				+ " ?, ? || X, ? from system_range(?, ?)", 100000, 3, 1, 32, 2, 0, 31, "Bulk", "bulk", "Html", 1, 501).execute();
		File file = new File("target/site3.dat");
		assertEquals(1, call("Host.exportSite", "SiteID", "3", "File", file.getPath()).get("_Status"));
		List<Integer> pages = new ArrayList<Integer>();
		try (RandomAccessFile braf = new RandomAccessFile(file, "r")) {
			// Each record is {table name, DataTable}, and readFromBraf returns null at the end of
			// the file, which ends the loop.
			for (Object[] record; (record = CoreDataUserBL.readFromBraf(braf)) != null;) {
				if ("ZCBlock".equals(record[0])) {
					pages.add(((DataTable) record[1]).getRowCount());
				}
			}
		}
		// The 501 block rows come out as two ZCBlock records, 500 and then 1, so the export writes
		// block rows in pages of 500.
		assertEquals(List.of(500, 1), pages);

		Mapx<String, Object> r = call("Host.importSite", "File", file.getPath());
		long site = r.getLong("SiteID");
		assertEquals(1, r.get("_Status"));
		// Codes sort as strings, so this returns bulk1, bulk2 and bulk3 in that order; the left
		// join keeps bulk2, whose catalog is 0.
		DataTable imported = new Q("select b.ID, b.CatalogID, c.Name from ZCBlock b left join ZCCatalog c on c.ID=b.CatalogID"
				+ " where b.SiteID=? and b.Code in (?, ?, ?) order by b.Code", site, "bulk1", "bulk2", "bulk3").fetch();
		// bulk1 now points at the new site's copy of T2 and bulk3 at its copy of T1, so catalog
		// IDs were remapped on import; bulk2 matches no catalog, and its name reads as empty.
		assertEquals(List.of("T2", "", "T1"), column(imported, "Name"));
		// Catalog 0, the site root, has no mapping and keeps its value.
		assertEquals("0", imported.getString(1, "CatalogID"));
		// An ID below 100000 shows that imported blocks get new IDs instead of keeping the
		// exported ones.
		assertTrue(imported.getLong(0, "ID") < 100000);
		assertEquals(501, new Q("select count(*) from ZCBlock where SiteID=?", site).executeInt());

		assertEquals(1, call("Host.deleteCatalog", "CatalogID", "31").get("_Status"));
		// Deleting catalog 31 removes its 499 blocks, which leaves bulk1 (catalog 32) and bulk2
		// (catalog 0).
		assertEquals(2, new Q("select count(*) from ZCBlock where SiteID=?", 3).executeInt());
		assertEquals(1, call("Host.deleteSite", "SiteID", "3").get("_Status"));
		assertEquals(0, new Q("select count(*) from ZCBlock where SiteID=?", 3).executeInt());
		// All 501 rows of site 3 (the 499 from the catalog delete plus the 2 from the site delete)
		// are found in BZCBlock.
		assertEquals(501, new Q("select count(*) from BZCBlock where SiteID=?", 3).executeInt());
		// The imported site's blocks are untouched by deletions on site 3.
		assertEquals(501, new Q("select count(*) from ZCBlock where SiteID=?", site).executeInt());
	}

	@Test
	void blockApiFiltersByNumericSiteAndCatalogAndNamedColumns() {
		long id = save("Name", "Api one", "Code", "s-api", "Type", "Html", "CatalogID", "12", "Width", "120", "Path", "inc/");
		save("Name", "Api other", "Code", "s-api11", "Type", "Html", "CatalogID", "11");
		// Parameter names are given in lower case here and in mixed case below, so the API accepts
		// both spellings; columns limits the result to the three named columns.
		Mapx<String, Object> r = call("API.block", "siteid", "1", "catalogid", "12", "columns", "ID,Code,Width");
		assertEquals(1, r.get("Status"));
		DataTable dt = (DataTable) r.get("DataTable");
		assertEquals(3, dt.getDataColumns().length);
		assertTrue(column(dt, "Code").contains("s-api"));
		// s-api11 is in catalog 11, so the catalogid filter excludes it.
		assertFalse(column(dt, "Code").contains("s-api11"));
		// A non-numeric SiteID does not make the call fail, and the block from catalog 12 is still
		// listed; without columns, the nine default columns come back in this order.
		dt = (DataTable) call("API.block", "SiteID", "x", "CatalogID", "12").get("DataTable");
		assertEquals(List.of("ID", "SiteID", "CatalogID", "Name", "Status", "Code", "Type", "Width", "Path"),
				List.of(dt.getDataColumns()).stream().map(c -> c.getColumnName()).toList());
		assertTrue(column(dt, "ID").contains(String.valueOf(id)));
		assertTrue(column((DataTable) call("API.block", "SiteID", "2").get("DataTable"), "SiteID").stream().allMatch("2"::equals));
	}

	@Test
	void editorPagesIncludeTheirExtensionsAfterTheInitCall() {
		long id = save("Name", "Editor", "Code", "s-editor", "Type", "Manual");
		// With Init and the ID of a Manual block, the manual editor is included even though Type
		// says Auto, so the saved block's type wins over the parameter.
		assertEquals(List.of("block/manualBlock.zhtml"), call("Host.page", "Point", "Block.BlockEditor", "Init", "BlockList.initDialog",
				"ID", String.valueOf(id), "Type", "Auto").get("Included"));
		// Without Init, the Type parameter alone picks the editor page.
		assertEquals(List.of("block/autoBlock.zhtml"), call("Host.page", "Point", "Block.BlockEditor", "Type", "Auto").get("Included"));
		// An unknown type includes no page.
		assertEquals(List.of(), call("Host.page", "Point", "Block.BlockEditor", "Type", "Nope").get("Included"));
		assertEquals(List.of("block/contentEditorScriptExtend.zhtml"), call("Host.page", "Point", "Contentcore.ContentEditorScript").get("Included"));
		assertEquals(List.of("../blockpriv/manualBlcokSelectContentExtend.zhtml"),
				call("Host.page", "Point", "Block.ManualBlockSelectContent").get("Included"));
		assertEquals(List.of("block/userPreferencesExtend.zhtml"), call("Host.page", "Point", "Platform.UserPreferences").get("Included"));
	}

	@Test
	void showAllBlockAcceptsYOrNAndIsYesOnlyForALoggedInUser() {
		runAs("erin", "0001");
		// A logged-in user with no stored preference gets N.
		assertEquals("N", ShowAllBlock.getValue());
		// Status 0 shows that "yes" is rejected; only Y or N is stored.
		assertEquals(0, call("Host.setPreference", "Name", "ShowAllBlock", "Value", "yes").get("_Status"));
		assertEquals(1, call("Host.setPreference", "Name", "ShowAllBlock", "Value", "Y").get("_Status"));
		assertEquals("Y", ShowAllBlock.getValue());
		// An empty user name counts as not logged in, so even a User value of Y gives N.
		runAs("", "0001");
		User.setValue("ShowAllBlock", "Y");
		assertEquals("N", ShowAllBlock.getValue());
	}
}
