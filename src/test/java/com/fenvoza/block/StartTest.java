/*
 * Starts the host with the block plug-in and checks that each item declared in
 * src/main/resources/plugin.xml is registered on its extension point under the declared class. It
 * also checks the fixed lists served by BlockList and BlockTemplateSelector, and the default
 * condition slots given to a new auto block.
 */
package com.fenvoza.block;

import com.fenvoza.framework.collection.Mapx;
import com.fenvoza.framework.extend.AbstractExtendService;
import com.fenvoza.host.Host;
import org.junit.jupiter.api.Test;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

import javax.xml.parsers.DocumentBuilderFactory;
import java.io.File;
import java.util.List;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertTrue;

class StartTest extends HostTest {
	@Test
	void everyDescriptorItemIsRegisteredAndThePluginStarted() throws Exception {
		assertInstanceOf(BlockPlugin.class, Host.start(null));
		NodeList items = DocumentBuilderFactory.newInstance().newDocumentBuilder()
				.parse(new File("src/main/resources/plugin.xml")).getElementsByTagName("item");
		// The descriptor declares 43 items, so adding or removing an item there means changing
		// this count.
		assertEquals(43, items.getLength());
		for (int i = 0; i < items.getLength(); i++) {
			Element e = (Element) items.item(i);
			boolean found = false;
			// An item counts as registered when any instance on its point has exactly the declared
			// class name, so the order of registration does not matter.
			for (Object item : AbstractExtendService.items(e.getAttribute("point"))) {
				found |= item.getClass().getName().equals(e.getAttribute("class"));
			}
			// The class name is the failure message, which shows which item is missing.
			assertTrue(found, e.getAttribute("class"));
		}
	}

	@Test
	void blockTypesAreListedWithTheirNames() {
		Mapx<String, Object> r = call("BlockList.getBlockTypes");
		assertEquals(List.of("Html", "Manual", "Auto", "Widget"), column(r, "ID"));
		// Index 1 is the Manual type, whose name is a message key, not plain text.
		assertEquals("@{Contentcore.HandSelected}", column(r, "Name").get(1));
	}

	@Test
	void styleTemplatesAreReadFromTheirFiles() {
		Mapx<String, Object> r = call("BlockTemplateSelector.bindList");
		assertEquals(List.of("TitleList", "TopBold", "TopTwoLogo", "TwoColumn", "TwoColumnLogo", "TwoColumnLogoSummary",
				"FirstLogoSummary"), column(r, "ID"));
		for (String template : column(r, "Template")) {
			// Each style template read from file must hold a blockitem tag and the BlockItem.Title
			// placeholder.
			assertTrue(template.contains("<cms:blockitem>") && template.contains("${BlockItem.Title}"), template);
		}
		assertEquals("block/blockstyles/images/topbold.gif", column(r, "LogoFile").get(1));
	}

	@Test
	void conditionAndOrderListsAreServed() {
		assertEquals(List.of("ID", "Title", "Author", "Keyword", "Source", "Tag", "Attribute", "TopFlag", "PublishDate"),
				column(call("BlockList.getConditionColumns"), "Key"));
		assertEquals(List.of("ID", "TopFlag", "OrderFlag", "PublishDate"), column(call("BlockList.getOrderConditionColumns"), "Key"));
		assertEquals(List.of("and", "or"), column(call("BlockList.getGroupOperator"), "Key"));
		assertEquals(List.of("desc", "asc"), column(call("BlockList.getOrderType"), "Key"));
		assertEquals(List.of("Article"), column(call("BlockList.getContentType"), "Key"));
	}

	@Test
	void newAutoBlockGetsTheDefaultConditionSlots() {
		Mapx<String, Object> r = call("BlockList.initAutoBlockCondition");
		// The slots follow the condition and order lists checked above: Column1 is ID, the first
		// condition column, and Column9 is PublishDate, the ninth.
		assertEquals("ID", r.get("Column1"));
		// Each operator slot is an HTML select named after its column plus "_operator".
		assertTrue(r.getString("Column1Operator").startsWith("<select name=\"ID_operator\""));
		assertEquals("PublishDate", r.get("Column9"));
		assertEquals("and", r.get("ColumnGroup2"));
		// OrderFlag is the third entry of the order column list.
		assertEquals("OrderFlag", r.get("orderColumn3"));
		assertTrue(r.getString("AllCondition").contains("<textarea id='Title_value_tpl'>"));
	}
}
