/*
 * Renders blocks of each type through the type service registered for that type, runs auto-block
 * queries directly through ContentConditionService, and checks the HTML, files and responses
 * produced by publishing and the host pages. block saves a block with shared defaults and reads it
 * back, and html renders it for the pc platform in preview or publish mode. Published files land
 * under ROOT, the first site's folder. Catalog publishing writes files on another thread, so that
 * test polls the file with a time limit.
 */
package com.fenvoza.block;

import com.fenvoza.block.item.TitleCondition;
import com.fenvoza.block.service.BlockTypeService;
import com.fenvoza.block.service.ContentConditionService;
import com.fenvoza.block.util.BlockUtil;
import com.fenvoza.contentcore.point.AfterCatalogPublish;
import com.fenvoza.contentcore.service.PublishPlatformService;
import com.fenvoza.contentcore.util.CatalogUtil;
import com.fenvoza.framework.collection.Mapx;
import com.fenvoza.framework.data.DataTable;
import com.fenvoza.framework.data.Q;
import com.fenvoza.framework.utility.FileUtil;
import com.fenvoza.schema.ZCBlock;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

class RenderingTest extends HostTest {
	/**
	 * Site 1 publishes under this folder; the trailing slash lets file names be appended directly.
	 */
	private static final String ROOT = new File("target/wwwroot/example/").getAbsolutePath() + "/";
	/**
	 * Counter behind the codes r1, r2 and so on, because a site refuses a second block with the
	 * same code; the pre-increment makes the first code r1.
	 */
	private static int codes;

	@BeforeAll
	static void data() {
		// Catalog 15 holds only the widget test's blocks and 16 only the catalog publish test's
		// block, so other blocks cannot change their counts or files.
		new Q("insert into ZCCatalog (ID, SiteID, Name, Path, InnerCode, ContentType) values (?, ?, ?, ?, ?, ?), (?, ?, ?, ?, ?, ?)", 15, 1,
				"Widgets", "widgets/", "000005", "Article", 16, 1, "Published", "published/", "000006", "Article").execute();
	}

	/**
	 * The defaults put the block in catalog 11 under include/. Extra pairs follow them, and
	 * because HostTest.call puts the pairs into one map in order, a repeated name such as Path or
	 * CatalogID replaces the default.
	 */
	private static ZCBlock block(String type, String content, Object... more) {
		List<Object> kv = new ArrayList<Object>(List.of("Name", type + " block", "Code", "r" + ++codes, "Type", type,
				"CatalogID", "11", "Path", "include/", "Width", "300", "Content", content));
		kv.addAll(List.of(more));
		return BlockUtil.getDAO(save(kv.toArray()));
	}

	/**
	 * Picks the renderer by the block's Type and renders for the pc platform; preview true gives
	 * preview paths.
	 */
	private static String html(ZCBlock block, boolean preview) {
		return BlockTypeService.getInstance().get(block.getType()).getHtml(block, "Block", "pc", preview);
	}

	/**
	 * Builds auto-block content for Article in catalogs 11 and 12 without cascade. condition and
	 * sort are placed inside double brackets, so a caller can start new inner arrays with ],[. The
	 * IDs come back in the order the query returned them.
	 */
	private static List<Long> autoIDs(String condition, String sort, String count) {
		String content = "{\"contenttype\":\"Article\",\"fromCatalogID\":\"11,12\",\"iscascade\":\"N\",\"count\":\"" + count
				+ "\",\"condition\":[[" + condition + "]],\"sortfield\":[[" + sort + "]]}";
		List<Long> ids = new ArrayList<Long>();
		DataTable dt = ContentConditionService.getInstance().getListDataTable(null, content, 1, 0, 0, true);
		for (int i = 0; i < dt.getRowCount(); i++) {
			ids.add(dt.getLong(i, "ID"));
		}
		return ids;
	}

	/**
	 * One column-type condition, with the value always sent as a JSON string.
	 */
	private static String cond(String column, String operator, String value) {
		return "{\"column\":\"" + column + "\",\"operator\":\"" + operator + "\",\"value\":\"" + value + "\",\"type\":\"column\"}";
	}

	@Test
	void htmlBlockCorrectsPreviewPathsForThePage() {
		// A preview-prefixed src and a relative href.
		ZCBlock block = block("Html", "<img src=\"/preview/example/upload/a.png\"><a href=\"news/1.shtml\">x</a>");
		// Preview keeps preview paths and prefixes relative links with /preview/example/; publish
		// turns the preview prefix into / and roots relative links at /.
		assertEquals("<img src=\"/preview/example/upload/a.png\"><a href=\"/preview/example/news/1.shtml\">x</a>", html(block, true));
		assertEquals("<img src=\"/upload/a.png\"><a href=\"/news/1.shtml\">x</a>", html(block, false));
		// Empty content renders as an empty string.
		assertEquals("", html(block("Html", ""), false));
	}

	@Test
	void manualBlockRendersItsRowsThroughTheDefaultTemplate() {
		// items is a list of rows, each a list of items, and each row becomes one ul. The internal
		// content link resolves through catalog 11's path to /news/101.shtml, the absolute URL is
		// kept, and titleStyle becomes the style attribute.
		String items = "{\"items\":[[{\"id\":\"101\",\"title\":\"Town hall opens\",\"url\":\"internal://content/11/101\",\"titleStyle\":\"color:red\"},"
				+ "{\"id\":\"9\",\"title\":\"Elsewhere\",\"url\":\"http://example.org/\"}],[{\"id\":\"103\",\"title\":\"Home team wins\",\"url\":\"sports/103.shtml\"}]]}";
		// Whitespace is removed so the template's layout does not affect the comparison.
		String html = html(block("Manual", items), false).replaceAll("\\s+", "");
		assertEquals("<ul><li><atitle=\"Townhallopens\"target=\"_blank\"href=\"/news/101.shtml\"style=\"color:red\">Townhallopens</a></li>"
				+ "<li><atitle=\"Elsewhere\"target=\"_blank\"href=\"http://example.org/\"style=\"\">Elsewhere</a></li></ul>"
				+ "<ul><li><atitle=\"Hometeamwins\"target=\"_blank\"href=\"/sports/103.shtml\"style=\"\">Hometeamwins</a></li></ul>", html);
		assertTrue(html(block("Manual", items), true).contains("href=\"/preview/example/news/101.shtml\""));
		// No rows render nothing.
		assertEquals("", html(block("Manual", "{\"items\":[]}"), true));
		// An object in place of the row list puts the cast error text into the output rather than
		// raising an exception.
		assertTrue(html(block("Manual", "{\"items\":{}}"), false).contains("cannot be cast"));
		// A single empty row leaves the blockitem tag unrendered at the start of the output.
		assertTrue(html(block("Manual", "{\"items\":[[]]}"), false).startsWith("<cms:blockitem>"));
	}

	@Test
	void manualBlockLogosTakeThePrefixOnPublishAndThePlaceholderIsCopied() {
		// The placeholder picture is deleted first, so the check at the end shows that rendering
		// copied it.
		new File(ROOT + "picture.png").delete();
		ZCBlock block = block("Manual", "{\"items\":[[{\"id\":\"1\",\"title\":\"T\",\"url\":\"u\",\"picsrc\":\"/preview/example/upload/a.png\"},"
				+ "{\"id\":\"2\",\"title\":\"T2\",\"url\":\"u\",\"picsrc\":\"upload/b.png\"}]]}");
		// A template that prints only each item's LogoFile in brackets, written straight to the
		// row and then re-read.
		new Q("update ZCBlock set TemplateContent=? where ID=?",
				"<cms:blockrow><z:list><cms:blockitem><z:list>[${BlockItem.LogoFile}]</z:list></cms:blockitem></z:list></cms:blockrow>", block.getID()).execute();
		block = BlockUtil.getDAO(block.getID());
		// On publish, the preview-prefixed logo becomes /${Prefix}upload/a.png with the prefix
		// variable left in, and the relative logo becomes /upload/b.png; preview gives both the
		// preview prefix.
		assertEquals("[/${Prefix}upload/a.png][/upload/b.png]", html(block, false).trim());
		assertEquals("[/preview/example/upload/a.png][/preview/example/upload/b.png]", html(block, true).trim());
		assertTrue(new File(ROOT + "picture.png").exists());
	}

	/**
	 * A columngroup entry carrying and/or between two conditions; the commas at both ends let it
	 * be spliced between two cond strings.
	 */
	private static String join(String operator) {
		return ",{\"column\":\"\",\"operator\":\"" + operator + "\",\"value\":\"\",\"type\":\"columngroup\"},";
	}

	@Test
	void autoBlockQueryTurnsEachConditionIntoSql() {
		// Articles 101, 102 and 103 are the data, sorted by PublishDate ascending unless a test
		// says otherwise.
		String byDate = "{\"column\":\"PublishDate\",\"type\":\"asc\"}";
		assertEquals(List.of(101L), autoIDs(cond("Title", "startwith", "Town"), byDate, "10"));
		assertEquals(List.of(101L, 103L), autoIDs(cond("Author", "endwith", "nn"), byDate, "10"));
		assertEquals(List.of(101L, 103L), autoIDs(cond("Keyword", "contain", "o"), byDate, "10"));
		assertEquals(List.of(103L), autoIDs(cond("Source", "=", "Daily") + join("and") + cond("Tag", "=", "sport"), byDate, "10"));
		assertEquals(List.of(101L), autoIDs(cond("TopFlag", "=", "Y"), byDate, "10"));
		assertEquals(List.of(102L, 103L), autoIDs(cond("TopFlag", "=", "N"), byDate, "10"));
		assertEquals(List.of(103L), autoIDs(cond("Attribute", "=", "video"), byDate, "10"));
		assertEquals(List.of(102L, 103L), autoIDs(cond("PublishDate", ">", "2026-12-02 00:00:00"), byDate, "10"));
		// ID below 103 and at least 102 leaves only 102.
		assertEquals(List.of(102L), autoIDs(cond("ID", "<", "103") + join("and") + cond("ID", ">=", "102"), byDate, "10"));
		String annOrRain = cond("Author", "=", "Ann") + join("or") + cond("Title", "contain", "Rain");
		assertEquals(List.of(103L, 102L, 101L), autoIDs(annOrRain, "{\"column\":\"PublishDate\",\"type\":\"desc\"}", "10"));
		// With no sort field and count 2, the first two returned are 103 and 102.
		assertEquals(List.of(103L, 102L), autoIDs(annOrRain, "", "2"));
		String group = "{\"column\":\"\",\"operator\":\"%s\",\"value\":\"\",\"type\":\"group\"}";
		// Three inner arrays: an open parenthesis with Author=Ann and TopFlag=N and a close
		// parenthesis, then or, then Title contains Rain. 101 matched Ann-or-Rain above but has
		// TopFlag Y, so the parentheses drop it and only 102 and 103 remain.
		String grouped = String.format(group, "(") + "," + cond("Author", "=", "Ann") + join("and") + cond("TopFlag", "=", "N") + ","
				+ String.format(group, ")") + "],[" + String.format(group, "or") + "],[" + cond("Title", "contain", "Rain");
		assertEquals(List.of(102L, 103L), autoIDs(grouped, "{\"column\":\"ID\",\"type\":\"asc\"}", "10"));
	}

	@Test
	void autoBlockFillsTemplateParamsAndLinksEachRow() {
		// Catalog 12 holds only article 103, and TemplateParams sets cls to sport.
		ZCBlock block = block("Auto", "{\"contenttype\":\"Article\",\"fromCatalogID\":\"12\",\"iscascade\":\"N\",\"count\":\"5\"}",
				"TemplateParams", "{\"cls\":\"sport\"}");
		new Q("update ZCBlock set TemplateContent=? where ID=?",
				"<cms:blockrow><z:list><cms:blockitem><z:list><p class=\"{ cls }\" title=\"${cls}\">${BlockItem.Title}|${BlockItem.URL}</p></z:list></cms:blockitem></z:list></cms:blockrow>",
				block.getID()).execute();
		// The param fills the { cls } form, but ${cls} renders empty; the URL is 103's published
		// path.
		assertEquals("<p class=\"sport\" title=\"\">Home team wins|/sports/103.shtml</p>", html(BlockUtil.getDAO(block.getID()), false).trim());
	}

	@Test
	void autoBlockEditorShowsTheSavedConditionsAndJoiners() {
		ZCBlock block = block("Auto", "{\"contenttype\":\"Article\",\"condition\":[[" + cond("Title", "contain", "e") + join("or")
				+ cond("Author", "=", "Ann") + "]]}");
		// Keys are numbered by position: Column1 is the first condition, and ColumnGroup2 is the
		// joiner in front of Column2.
		Mapx<String, Object> r = call("BlockList.initAutoBlockCondition", "ID", String.valueOf(block.getID()));
		assertEquals("Title or Author", r.get("Column1") + " " + r.get("ColumnGroup2") + " " + r.get("Column2"));
		// With a null value, the input for index 1 renders with an empty value.
		assertEquals("<input type=\"text\" name=\"Title_value\" id=\"Title_value\" value=\"\">", new TitleCondition().getValueHtml(null, 1));
	}

	@Test
	void widgetBlockRendersTheBlockItNames() {
		ZCBlock inner = block("Html", "<b>inner</b>");
		// A Block widget renders the named block's HTML unchanged.
		assertEquals("<b>inner</b>", html(block("Widget", "{\"WidgetType\":\"Block\",\"WidgetID\":\"" + inner.getID() + "\"}"), false));
		// A WidgetID that is not a number appears quoted in the output.
		assertTrue(html(block("Widget", "{\"WidgetType\":\"Block\",\"WidgetID\":\"x\"}"), false).contains("\"x\""));
	}

	@Test
	void publishWritesEachBlockFileAndSavesTheStatus() {
		ZCBlock ok = block("Html", "<i>published</i>");
		// Its Path names a file, so the output goes there instead of include/<code>.shtml.
		ZCBlock file = block("Html", "<i>file</i>", "Path", "include/one/file.html");
		Mapx<String, Object> r = call("BlockList.publish", "BlockIDs", ok.getID() + "," + file.getID());
		assertEquals(1, r.get("_Status"));
		// A directory path takes its file name from the code plus .shtml.
		assertEquals("<i>published</i>", FileUtil.readText(ROOT + "include/" + ok.getCode() + ".shtml"));
		assertEquals("<i>file</i>", FileUtil.readText(ROOT + "include/one/file.html"));
		assertEquals("Published", BlockUtil.getDAO(ok.getID()).getStatus());

		// A Manual block whose items is an object fails to render, so the batch reports 0 and the
		// block stays Draft.
		ZCBlock bad = block("Manual", "{\"items\":{}}");
		assertEquals(0, call("BlockList.publish", "BlockIDs", String.valueOf(bad.getID())).get("_Status"));
		assertEquals("Draft", BlockUtil.getDAO(bad.getID()).getStatus());
	}

	@Test
	void catalogPublishRepublishesItsPublishedBlocksWhenChanged() throws Exception {
		ZCBlock block = block("Html", "<i>v1</i>", "CatalogID", "16");
		// Marked Published directly in the table, since the catalog publish republishes only the
		// catalog's published blocks.
		new Q("update ZCBlock set Status=? where ID=?", "Published", block.getID()).execute();
		File f = new File(ROOT + "include/" + block.getCode() + ".shtml");
		// Removed so the wait below can tell when the file is written again.
		f.delete();
		AfterCatalogPublish.fire(CatalogUtil.getDAO(16), PublishPlatformService.getInstance().get("pc"));
		// The file is written on another thread, so the test polls up to 100 times at 50 ms, about
		// five seconds.
		for (int i = 0; i < 100 && !f.exists(); i++) {
			Thread.sleep(50);
		}
		assertEquals("<i>v1</i>", FileUtil.readText(f.getPath()));
		// An old modification time marks the file; publishing an unchanged block must leave it
		// alone, which is checked after half a second.
		assertTrue(f.setLastModified(1000));
		AfterCatalogPublish.fire(CatalogUtil.getDAO(16), PublishPlatformService.getInstance().get("pc"));
		Thread.sleep(500);
		assertEquals(1000, f.lastModified());
		// Changing Content makes the next catalog publish rewrite the file, seen when its time
		// moves off 1000.
		new Q("update ZCBlock set Content=? where ID=?", "<i>v2</i>", block.getID()).execute();
		AfterCatalogPublish.fire(CatalogUtil.getDAO(16), PublishPlatformService.getInstance().get("pc"));
		for (int i = 0; i < 100 && f.lastModified() == 1000; i++) {
			Thread.sleep(50);
		}
		assertEquals("<i>v2</i>", FileUtil.readText(f.getPath()));
	}

	@Test
	void blockContentApiAnswersTheRenderedHtml() {
		ZCBlock block = block("Html", "<u>${Prefix}api</u>");
		// The block is looked up by code and site, and ${Prefix} renders empty in this answer.
		Mapx<String, Object> r = call("API.BlockContent", "Code", block.getCode(), "SiteID", "1");
		assertEquals(1, r.get("Status"));
		assertEquals("<u>api</u>", ((DataTable) r.get("DataTable")).getString(0, "BlockContent"));
		// A missing code, site 0 and an unknown code each answer Status 0 with an empty table.
		for (Object[] params : new Object[][] { { "SiteID", "1" }, { "Code", block.getCode(), "SiteID", "0" },
				{ "Code", "nope", "SiteID", "1" } }) {
			r = call("API.BlockContent", params);
			assertEquals(0, r.get("Status"));
			assertEquals(0, ((DataTable) r.get("DataTable")).getRowCount());
		}
	}

	@Test
	void widgetTypeCountsListsAndPreviewsBlocksThroughTheHostPages() {
		ZCBlock first = block("Html", "<s>w1</s>", "CatalogID", "15");
		ZCBlock second = block("Html", "<a href=\"news/w2.shtml\">w2</a>", "CatalogID", "15");
		// Only the second block is published.
		call("BlockList.publish", "BlockIDs", String.valueOf(second.getID()));
		// Catalog 15 holds only these two blocks, giving one widget type, Block, with Count 2
		// returned as text.
		DataTable types = (DataTable) call("Host.widgets", "CatalogID", "15").get("Data");
		assertEquals(List.of("Block"), column(types, "ID"));
		assertEquals("2", types.getString(0, "Count"));
		// The nested Widgets table lists the second block before the first.
		assertEquals(List.of(second.getID() + "", first.getID() + ""), column((DataTable) types.get(0).get("Widgets"), "ID"));
		// Published Y counts and lists only the published block.
		types = (DataTable) call("Host.widgets", "CatalogID", "15", "Published", "Y").get("Data");
		assertEquals("1", types.getString(0, "Count"));
		assertEquals(List.of(second.getID() + ""), column((DataTable) types.get(0).get("Widgets"), "ID"));
		// The preview rewrites the relative link to the preview path.
		assertEquals("<a href=\"/preview/example/news/w2.shtml\">w2</a>",
				call("Host.previewWidget", "Type", "Block", "ID", String.valueOf(second.getID())).get("Html"));
	}
}
