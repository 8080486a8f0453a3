/*
 * Drives the block list actions through HostTest.call, the way the host dispatches them, then
 * checks both the returned map and the ZCBlock rows left behind. Blocks are created with
 * HostTest.save. The acting user and site come from the host.user and host.site system properties,
 * which runAs and the tests set and the AfterEach hook clears. All tests share one database, so
 * each uses its own block codes to pass the per-site duplicate-code check. Where ShowAllBlock is
 * switched on, the test sets it back to N.
 */
package com.fenvoza.block;

import com.fenvoza.block.service.BlockBL;
import com.fenvoza.block.util.BlockUtil;
import com.fenvoza.framework.User;
import com.fenvoza.framework.collection.Mapx;
import com.fenvoza.framework.data.DataTable;
import com.fenvoza.framework.data.Q;
import com.fenvoza.platform.bl.PrivBL;
import com.fenvoza.schema.ZCBlock;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import java.util.List;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

class BlockEditingTest extends HostTest {
	/**
	 * Reads the ID column of the bound Data table as Longs in row order, so List.of comparisons
	 * check order as well as membership.
	 */
	private static List<Long> ids(Mapx<String, Object> response) {
		return column(response, "ID").stream().map(Long::valueOf).toList();
	}

	/**
	 * Adds branch 00010001 under 0001 with an unrelated privilege already held, so the creator
	 * test can check that granting block privileges keeps what the branch had.
	 */
	@BeforeAll
	static void data() {
		new Q("insert into ZDBranch values (?, ?, ?, ?)", "00010001", "0001", "Desk", 2).execute();
		new Q("insert into ZDPrivilege (OwnerType, Owner, Privs) values (?, ?, ?)", "B", "00010001", "[\"com.fenvoza.cms.Other.1\"]").execute();
	}

	@Test
	void addSavesADraftAndRefusesADuplicateCode() {
		// Runs as admin on site 1 because no runAs or host.site is set; an Auto block gets the
		// default block template.
		long id = save("Name", "Auto news", "Code", "e-add", "Type", "Auto", "CatalogID", "11");
		ZCBlock block = BlockUtil.getDAO(id);
		assertEquals("Draft", block.getStatus());
		assertEquals("admin", block.getAddUser());
		assertNotNull(block.getAddTime());
		assertEquals(1, block.getSiteID());
		assertEquals(BlockBL.DEFAULT_BLOCK_TEMPLATE, block.getTemplateContent());
		// An Html block gets no template content, unlike the Auto block above.
		assertNull(BlockUtil.getDAO(save("Name", "Html", "Code", "e-html", "Type", "Html")).getTemplateContent());

		// The same code without an ID means a new block, so the save fails with _Status 0; the
		// count below shows that no second row was written.
		Mapx<String, Object> r = call("BlockList.save", "Name", "Again", "Code", "e-add", "Type", "Manual");
		assertEquals(0, r.get("_Status"));
		assertEquals("The code \"e-add\" is already used by a block of this site", r.get("_Message"));
		assertEquals(1, new Q("select count(*) from ZCBlock where Code=?", "e-add").executeInt());
	}

	@Test
	void nonAdminCreatorGetsTheBlockPrivilegesUpToTheLevelOneBranch() {
		// The creator belongs to branch 00010001, whose parent is 0001.
		runAs("alice", "00010001");
		Mapx<String, Object> r = call("BlockList.save", "Name", "Alice's", "Code", "e-alice", "Type", "Html");
		long id = r.getLong("ID");
		// The returned Privs hold the new block's key: the privilege prefix followed by the
		// generated ID.
		assertTrue(r.get("Privs").toString().contains("com.fenvoza.cms.Block." + id));
		assertTrue(PrivBL.getPrivilege("U", "alice").hasPriv("com.fenvoza.cms.Block.Publish." + id));
		// The creator's own branch gains the block privileges and keeps its earlier Other.1 entry,
		// while the parent branch 0001 gains none.
		assertTrue(PrivBL.getPrivilege("B", "00010001").hasPriv("com.fenvoza.cms.Block.Recommend." + id));
		assertTrue(PrivBL.getPrivilege("B", "00010001").hasPriv("com.fenvoza.cms.Other.1"));
		assertFalse(PrivBL.getPrivilege("B", "0001").hasPriv("com.fenvoza.cms.Block." + id));
	}

	@Test
	void dialogAnswersTheBlockOrTheDefaults() {
		// Content is stored as sent, entity text included.
		long id = save("Name", "Dialog", "Code", "e-dialog", "Type", "Manual", "Content", "a&lt;b");
		Mapx<String, Object> r = call("BlockList.initDialog", "ID", String.valueOf(id));
		// The ampersand of the stored entity is escaped once more, so a&lt;b comes back as
		// a&amp;lt;b.
		assertEquals("a&amp;lt;b", r.get("Content"));
		// RecommendType was never sent, yet the dialog answers 1.
		assertEquals(1, r.get("RecommendType"));
		assertEquals("/preview/example/", r.get("PreviewPath"));
		// Without an ID the dialog answers defaults such as the include/ path, with the same
		// preview path.
		r = call("BlockList.initDialog");
		assertEquals("include/", r.get("Path"));
		assertEquals("/preview/example/", r.get("PreviewPath"));
	}

	@Test
	void editReturnsAPublishedBlockToEditingAndRefusesAUsedCode() {
		long id = save("Name", "Edit me", "Code", "e-edit", "Type", "Html");
		save("Name", "Other", "Code", "e-used", "Type", "Html");
		// Queues the block first, so the edit below starts from ToPublish rather than Draft.
		call("BlockList.toPublish", "BlockIDs", String.valueOf(id));
		runAs("bob", "0001");
		// Saving with the block's own code passes the duplicate check; only another block's code
		// is refused.
		assertEquals(1, call("BlockList.save", "ID", String.valueOf(id), "Code", "e-edit", "Name", "Edited").get("_Status"));
		ZCBlock block = BlockUtil.getDAO(id);
		assertEquals("Editing", block.getStatus());
		assertEquals("Edited", block.getName());
		assertEquals("bob", block.getModifyUser());
		// e-used belongs to the other block, so this save fails and the stored code stays e-edit.
		assertEquals(0, call("BlockList.save", "ID", String.valueOf(id), "Code", "e-used").get("_Status"));
		assertEquals("e-edit", BlockUtil.getDAO(id).getCode());
	}

	@Test
	void listFiltersByStatusKeywordAndShowAllBlock() {
		// a is in catalog 12 and b in catalog 11, and b's Status is then cleared to null.
		long a = save("Name", "List apple", "Code", "e-l1", "Type", "Html", "CatalogID", "12");
		long b = save("Name", "List pear", "Code", "e-l2", "Type", "Html", "CatalogID", "11");
		new Q("update ZCBlock set Status=null where ID=?", b).execute();
		// Only a matches, because b is in catalog 11; Total comes back as a Long, and the row
		// carries the first-draft label placeholder and catalog 12's name in square brackets.
		Mapx<String, Object> r = call("BlockList.bindList", "CatalogID", "12", "Keyword", "List ");
		assertEquals(List.of(a), ids(r));
		assertEquals(1L, r.get("Total"));
		assertEquals("@{Contentcore.FirstDraft}", ((DataTable) r.get("Data")).getString(0, "StatusName"));
		assertEquals("[Sports]", ((DataTable) r.get("Data")).getString(0, "CatalogName"));

		// With ShowAllBlock on, b is listed too, although the request still names catalog 12.
		User.setValue("ShowAllBlock", "Y");
		assertEquals(List.of(a, b), ids(call("BlockList.bindList", "CatalogID", "12", "Keyword", "List ")));
		call("BlockList.toPublish", "BlockIDs", String.valueOf(a));
		// After a is queued, the Draft filter returns only b, whose null status counts as draft;
		// the ToPublish filter, given no catalog, returns only a.
		assertEquals(List.of(b), ids(call("BlockList.bindList", "CatalogID", "12", "Keyword", "List ", "Type", "Draft")));
		assertEquals(List.of(a), ids(call("BlockList.bindList", "Keyword", "List ", "Type", "ToPublish")));
		// Set back to N so the setting does not carry into later tests.
		User.setValue("ShowAllBlock", "N");
	}

	@Test
	void nonAdminListsOnlyBlocksHeHoldsOrAdded() {
		// Four blocks reach the non-admin user in different ways: the first is only the admin's,
		// roles through a privilege on a role the user holds, carols by the user saving it, and
		// 9001 inserted directly with the user as AddUser and no privilege row.
		long admins = save("Name", "Priv admin's", "Code", "e-p1", "Type", "Html");
		long roles = save("Name", "Priv role's", "Code", "e-p4", "Type", "Html");
		new Q("insert into ZDUserRole (UserName, RoleCode) values (?, ?)", "carol", "e-writers").execute();
		new Q("insert into ZDPrivilege (OwnerType, Owner, Privs) values (?, ?, ?)", "R", "e-writers",
				"[\"com.fenvoza.cms.Block." + roles + "\"]").execute();
		runAs("carol", "0001");
		long carols = save("Name", "Priv carol's", "Code", "e-p2", "Type", "Html");
		new Q("insert into ZCBlock (ID, SiteID, Name, Code, Type, AddUser) values (?, ?, ?, ?, ?, ?)", 9001, 1, "Priv added", "e-p3", "Html",
				"carol").execute();
		User.setValue("ShowAllBlock", "Y");
		// The non-admin user sees the three blocks they hold or added, but not the admin's; admin
		// then sees all four.
		assertEquals(List.of(9001L, carols, roles), ids(call("BlockList.bindList", "Keyword", "Priv ")));
		runAs("admin", "0001");
		assertEquals(List.of(9001L, carols, roles, admins), ids(call("BlockList.bindList", "Keyword", "Priv ")));
		runAs("carol", "0001");
		User.setValue("ShowAllBlock", "N");
	}

	@Test
	void deleteRemovesThisSitesBlocksWithBackupAndRelations() {
		long manual = save("Name", "Del manual", "Code", "e-d1", "Type", "Manual");
		// host.site 2 makes this block belong to the second site; the property is cleared straight
		// after, so the delete calls run on site 1.
		System.setProperty("host.site", "2");
		long other = save("Name", "Del other", "Code", "e-d2", "Type", "Html");
		System.clearProperty("host.site");
		// Links a resource to the manual block; the third value is the RelaID that the delete must
		// clear.
		new Q("insert into ZCResourceRela values (?, ?, ?)", 1, "block", manual).execute();

		// Semicolon-separated IDs are not read as a list, so nothing is deleted.
		call("BlockList.del", "BlockIDs", manual + ";" + other);
		assertNotNull(BlockUtil.getDAO(manual));
		// With commas, only the site 1 block is removed; the other site's block survives, a copy
		// lands in the backup table BZCBlock, and the relation row is gone.
		Mapx<String, Object> r = call("BlockList.del", "BlockIDs", manual + "," + other);
		assertEquals(1, r.get("_Status"));
		assertNull(BlockUtil.getDAO(manual));
		assertNotNull(BlockUtil.getDAO(other));
		assertEquals(1, new Q("select count(*) from BZCBlock where ID=?", manual).executeInt());
		assertEquals(0, new Q("select count(*) from ZCResourceRela where RelaID=?", manual).executeInt());
	}

	@Test
	void toPublishMarksThisSitesBlocksOnly() {
		long id = save("Name", "Queue", "Code", "e-q", "Type", "Html");
		System.setProperty("host.site", "2");
		long other = save("Name", "Queue other", "Code", "e-q2", "Type", "Html");
		System.clearProperty("host.site");
		assertEquals(1, call("BlockList.toPublish", "BlockIDs", String.valueOf(id)).get("_Status"));
		assertEquals("ToPublish", BlockUtil.getDAO(id).getStatus());
		// The other site's block is refused with _Status 0 and stays Draft.
		assertEquals(0, call("BlockList.toPublish", "BlockIDs", String.valueOf(other)).get("_Status"));
		assertEquals("Draft", BlockUtil.getDAO(other).getStatus());
	}
}
