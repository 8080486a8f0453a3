/*
 * Covers block privileges, recommending articles into manual blocks, and the selector that lists
 * what a block has received, all called through HostTest.call. One @BeforeAll builds seven blocks
 * with different catalogs, types, recommend types and weight bounds, plus roles, branches and a
 * user, and stores the block IDs in static fields that every test reads. Tests change shared rows
 * such as article RecommendBlock lists, the news block's items and the root block's MaxWeight, and
 * article re-reads an article so assertions see what the calls stored.
 */
package com.fenvoza.block;

import com.fenvoza.block.util.BlockUtil;
import com.fenvoza.framework.collection.Mapx;
import com.fenvoza.framework.data.Q;
import com.fenvoza.framework.json.JSON;
import com.fenvoza.platform.bl.PrivBL;
import com.fenvoza.schema.ZCContent;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import java.util.List;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

class RecommendTest extends HostTest {
	/**
	 * Filled once in data(); each block exists to be kept or left out by one rule, for example
	 * gone names catalog 999 and m3 is Html rather than Manual.
	 */
	private static long root, news, gone, m1, m2, m3, m4;

	@BeforeAll
	static void data() {
		// Root has no CatalogID, so it is listed under the site root.
		root = save("Name", "Rec root", "Code", "p-root", "Type", "Manual", "RecommendType", "2");
		// News limits weights to the range 10 through 90.
		news = save("Name", "Rec news", "Code", "p-news", "Type", "Manual", "CatalogID", "11", "RecommendType", "2",
				"MinWeight", "10", "MaxWeight", "90");
		gone = save("Name", "Rec gone", "Code", "p-gone", "Type", "Manual", "CatalogID", "999");
		// m1's MinWeight of 60 makes it fit article 103 but not 102 in the recommend dialog.
		m1 = save("Name", "Rec heavy", "Code", "p-heavy", "Type", "Manual", "CatalogID", "11", "MinWeight", "60");
		// Catalog 14 holds Special content, and m2 inside it never appears in the article
		// recommend dialog.
		new Q("insert into ZCCatalog (ID, SiteID, Name, InnerCode, ContentType) values (?, ?, ?, ?, ?)", 14, 1, "Specials", "000004",
				"Special").execute();
		m2 = save("Name", "Rec special", "Code", "p-special", "Type", "Manual", "CatalogID", "14");
		m3 = save("Name", "Rec html", "Code", "p-html", "Type", "Html");
		// m4 uses RecommendType 1: recommending into it records the link on the article but leaves
		// the block's Content null.
		m4 = save("Name", "Rec pick", "Code", "p-pick", "Type", "Manual", "CatalogID", "12", "RecommendType", "1");
		// Role editors holds site 2 and AddBlock there, three blocks and Edit on root; role nobody
		// holds nothing; branch 00010002 holds AddBlock on site 1 and the news block.
		new Q("insert into ZDPrivilege (OwnerType, Owner, Privs) values (?, ?, ?), (?, ?, ?), (?, ?, ?)", "R", "editors",
				JSON.toJSONString(List.of("com.fenvoza.cms.Site.2", "com.fenvoza.cms.Site.AddBlock.2", "com.fenvoza.cms.Block." + root,
						"com.fenvoza.cms.Block." + news, "com.fenvoza.cms.Block." + gone, "com.fenvoza.cms.Block.Edit." + root)),
				"R", "nobody", "[]", "B", "00010002", JSON.toJSONString(List.of("com.fenvoza.cms.Site.AddBlock.1", "com.fenvoza.cms.Block." + news)))
				.execute();
		// 00010002 sits under 0001 and 000100020001 under 00010002; the user added below belongs
		// to the lower branch, so anything 00010002 holds reaches that user only through the
		// parent branch.
		new Q("insert into ZDBranch values (?, ?, ?, ?), (?, ?, ?, ?)", "00010002", "0001", "Desk 2", 2, "000100020001", "00010002", "Desk 2a", 3)
				.execute();
		new Q("insert into ZDUser (UserName, BranchInnerCode) values (?, ?)", "gail", "000100020001").execute();
	}

	/**
	 * Loads the article row fresh by ID, so the RecommendBlock asserted is what the calls stored.
	 */
	private static ZCContent article(long id) {
		ZCContent c = new ZCContent();
		c.setID(id);
		c.fill();
		return c;
	}

	@Test
	void privInitPicksAVisibleSiteAndTheAddBlockPrivilege() {
		// For admin, site 1 is chosen and nothing is checked.
		Mapx<String, Object> r = call("BlockPriv.init", "Type", "U", "ID", "admin");
		assertEquals(List.of(1L, "Example site", "", true), List.of(r.get("SiteID"), r.get("SiteName"), r.get("Checked"), r.get("ShowSiteAddPriv")));
		// editors holds privileges on site 2 only, so init picks site 2 and checks AddBlock, which
		// it holds there.
		r = call("BlockPriv.init", "Type", "R", "ID", "editors");
		assertEquals(List.of(2L, "Second site", "checked='true'", true), List.of(r.get("SiteID"), r.get("SiteName"), r.get("Checked"), r.get("ShowSiteAddPriv")));
		// With no privileges no site is chosen: SiteID is the int 0 rather than a Long, and
		// Checked is absent.
		r = call("BlockPriv.init", "Type", "R", "ID", "nobody");
		assertEquals(List.of(0, ""), List.of(r.get("SiteID"), r.get("SiteName")));
		assertFalse(r.containsKey("Checked"));
		// With SiteID given, the branch's own AddBlock.1 is checked; its child branch is not
		// checked but is still offered the option.
		r = call("BlockPriv.init", "Type", "B", "ID", "00010002", "SiteID", "1");
		assertEquals(List.of("checked='true'", true), List.of(r.get("Checked"), r.get("ShowSiteAddPriv")));
		r = call("BlockPriv.init", "Type", "B", "ID", "000100020001", "SiteID", "1");
		assertEquals(List.of("", true), List.of(r.get("Checked"), r.get("ShowSiteAddPriv")));
		// The option is hidden for a role that holds nothing.
		assertEquals(false, call("BlockPriv.init", "Type", "R", "ID", "nobody", "SiteID", "1").get("ShowSiteAddPriv"));
	}

	@Test
	void privListsHeldBlocksAndTheirPrivilegeItems() {
		// Editors also hold gone, but only root and news are listed, with root under the catalog
		// name Site root.
		Mapx<String, Object> r = call("BlockPriv.bindBlockList", "Type", "R", "ID", "editors", "SiteID", "1");
		assertEquals(List.of(String.valueOf(root), String.valueOf(news)), column(r, "ID"));
		assertEquals(List.of("Site root", "News"), column(r, "CatalogName"));
		assertEquals(List.of("checked='true'", "checked='true'"), column(r, "Checked"));
		// Privilege items come in the fixed order Edit, Delete, Publish, Recommend; only Edit is
		// held and checked, and the other three are disabled.
		r = call("BlockPriv.bindPrivItemList", "Type", "R", "ID", "editors", "ParentID", String.valueOf(root));
		assertEquals(List.of("com.fenvoza.cms.Block.Edit", "com.fenvoza.cms.Block.Delete", "com.fenvoza.cms.Block.Publish",
				"com.fenvoza.cms.Block.Recommend"), column(r, "Item"));
		assertEquals(List.of("checked='true'", "", "", ""), column(r, "Checked"));
		assertEquals(List.of("", "disabled", "disabled", "disabled"), column(r, "Disabled"));
	}

	@Test
	void privListsOfAUserAndAChildBranchOfferWhatTheirBranchesHoldUnchecked() {
		// Neither the user nor the child branch holds news; it is offered unchecked because
		// 00010002 above them holds it.
		for (String[] subject : new String[][] { { "U", "gail" }, { "B", "000100020001" } }) {
			Mapx<String, Object> r = call("BlockPriv.bindBlockList", "Type", subject[0], "ID", subject[1], "SiteID", "1");
			assertEquals(List.of(String.valueOf(news)), column(r, "ID"));
			assertEquals(List.of(""), column(r, "Checked"));
		}
	}

	@Test
	void privSaveDropsKeysOfMissingSitesAndBlocks() {
		// Two keys name the real root block and site 1; the other two name block 99999 and site
		// 777.
		Mapx<String, Object> data = new Mapx<String, Object>();
		data.put("com.fenvoza.cms.Block.Edit." + root, "1");
		data.put("com.fenvoza.cms.Block.Edit.99999", "1");
		data.put("com.fenvoza.cms.Site.AddBlock.1", "1");
		data.put("com.fenvoza.cms.Site.AddBlock.777", "1");
		// The save reports success although two keys are dropped; the stored JSON array keeps only
		// the two keys whose block or site exists.
		assertEquals(1, call("BlockPriv.save", "Type", "R", "ID", "writers", "Data", data).get("_Status"));
		assertEquals("[\"com.fenvoza.cms.Block.Edit." + root + "\",\"com.fenvoza.cms.Site.AddBlock.1\"]",
				PrivBL.getPrivilege("R", "writers").toString());
	}

	@Test
	void recommendDialogListsTheManualBlocksTheArticleFits() {
		// RecommendBlock stores each block ID wrapped in colons, joined by commas, so news starts
		// out checked for article 102.
		new Q("update ZCContent set RecommendBlock=? where ID=?", ":" + news + ":", 102).execute();
		Mapx<String, Object> r = call("BlockRecommend.bindList", "ID", "102", "Keyword", "Rec ");
		// Only Manual blocks in a real catalog that the article fits remain: gone, m1, m2 and m3
		// drop out, leaving three blocks in this order.
		assertEquals(List.of(String.valueOf(root), String.valueOf(news), String.valueOf(m4)), column(r, "ID"));
		assertEquals(List.of("", "checked", ""), column(r, "Checked"));
		// Here the site-root block is labeled with a placeholder, not the Site root name that
		// BlockPriv shows.
		assertEquals(List.of("@{Block.InSiteRoot}", "News", "Sports"), column(r, "CatalogName"));
		assertEquals(3L, r.get("Total"));
		// m1's MinWeight 60 admits article 103, and the keyword narrows the list to that single
		// block.
		assertEquals(List.of(String.valueOf(m1)), column(call("BlockRecommend.bindList", "ID", "103", "Keyword", "Rec heavy"), "ID"));
	}

	@Test
	void recommendAndCancelKeepTheBlocksAndTheArticleInStep() {
		// Article 104 is not published and 999 is no article, so both are refused with a message.
		assertEquals("Only a published article can be recommended.",
				call("BlockRecommend.recommend", "ContentID", "104", "BlockIDs", String.valueOf(news)).get("_Message"));
		assertEquals("Invalid ID", call("BlockRecommend.recommend", "ContentID", "999", "BlockIDs", String.valueOf(news)).get("_Message"));
		// Recommending 101 and then 103 into news appends each as its own row, so items holds two
		// one-item rows in that order.
		assertEquals(1, call("BlockRecommend.recommend", "ContentID", "101", "BlockIDs", news + "," + m4).get("_Status"));
		assertEquals(1, call("BlockRecommend.recommend", "ContentID", "103", "BlockIDs", String.valueOf(news)).get("_Status"));
		String items = BlockUtil.getDAO(news).getContent();
		assertTrue(items.matches("\\{\"items\":\\[\\[\\{\"id\":101,\"title\":\"Town hall opens\",\"date\":\"2026-12-01 09:00:00\","
				+ "\"url\":\"internal://content/11/101\"}],\\[\\{\"id\":103,.*}]]}"), items);
		// m4 received the recommendation, but with RecommendType 1 its Content stays null.
		assertEquals(null, BlockUtil.getDAO(m4).getContent());
		// The article records both blocks in the order they were recommended.
		assertEquals(":" + news + ":,:" + m4 + ":", article(101).getRecommendBlock());

		Mapx<String, Object> r = call("BlockRecommend.bindRecommendBlocks", "ContentID", "101");
		assertEquals(List.of(String.valueOf(news), String.valueOf(m4)), column(r, "ID"));
		assertEquals(List.of("News", "Sports"), column(r, "CatalogName"));
		assertEquals(List.of("@{Contentcore.FirstDraft}", "@{Contentcore.FirstDraft}"), column(r, "StatusName"));

		// An empty BlockIDs is rejected as Invalid ID.
		assertEquals("Invalid ID", call("BlockRecommend.cancelRecommend", "ContentID", "101", "BlockIDs", "").get("_Message"));
		assertEquals(1, call("BlockRecommend.cancelRecommend", "ContentID", "101", "BlockIDs", String.valueOf(news)).get("_Status"));
		// A user without block privileges can neither add 102 nor remove 103, so news keeps only
		// the 103 row left after the earlier cancel.
		runAs("dave", "0001");
		call("BlockRecommend.recommend", "ContentID", "102", "BlockIDs", String.valueOf(news));
		call("BlockRecommend.cancelRecommend", "ContentID", "103", "BlockIDs", String.valueOf(news));
		runAs("admin", "0001");
		assertTrue(BlockUtil.getDAO(news).getContent().matches("\\{\"items\":\\[\\[\\{\"id\":103,[^\\]]*}]]}"));
		// Cancelling news removed only that token from article 101's list.
		assertEquals(":" + m4 + ":", article(101).getRecommendBlock());
	}

	@Test
	void selectorShowsTheCatalogsAndArticlesRecommendedIntoTheBlock() {
		// Articles 102 and 103 now point at root, whose MaxWeight is set to 30.
		new Q("update ZCContent set RecommendBlock=? where ID in (?, ?)", ":" + root + ":", 102, 103).execute();
		new Q("update ZCBlock set MaxWeight=? where ID=?", 30, root).execute();
		assertEquals(true, call("RecommendedSelector.init", "Xtype", "special").get("special"));
		// The tree lists catalogs 11 and 12 with the site name as root text, while a user without
		// privileges gets an empty tree.
		Mapx<String, Object> r = call("RecommendedSelector.bindTree", "blockID", String.valueOf(root));
		assertEquals(List.of("11", "12"), column(r, "ID"));
		assertEquals(List.of("icons/treeicon09.gif", "internal://catalog/12"), List.of(column(r, "Icon").get(0), column(r, "Link").get(1)));
		assertEquals("Example site", r.get("RootText"));
		runAs("dave", "0001");
		assertEquals(List.of(), column(call("RecommendedSelector.bindTree", "blockID", String.valueOf(root)), "ID"));
		runAs("admin", "0001");

		// In catalog 11 only 102 is listed, with an internal content link and the published label.
		r = call("RecommendedSelector.bindList", "blockID", String.valueOf(root), "CatalogID", "11");
		assertEquals(List.of("102"), column(r, "ID"));
		assertEquals(List.of("internal://content/11/102"), column(r, "Link"));
		assertEquals(List.of("@{Contentcore.Published}"), column(r, "StatusName"));
		// With no CatalogID the catalog comes from the LastCatalog cookie; catalog 12's article
		// 103 stays hidden while MaxWeight is 30 and is listed once it is 0, matched here by
		// keyword and ordered by PublishDate.
		r = call("RecommendedSelector.bindList", "blockID", String.valueOf(root), "Cookie.RecommendedSelector.LastCatalog", "12");
		assertEquals(List.of(), column(r, "ID"));
		new Q("update ZCBlock set MaxWeight=? where ID=?", 0, root).execute();
		assertEquals(List.of("103"), column(call("RecommendedSelector.bindList", "blockID", String.valueOf(root),
				"Cookie.RecommendedSelector.LastCatalog", "12", "OrderType", "PublishDate", "Keyword", "team"), "ID"));
	}
}
