package com.fenvoza.block;

import com.fenvoza.block.service.BlockBL;
import com.fenvoza.block.util.BlockUtil;
import com.fenvoza.contentcore.IPageWidget;
import com.fenvoza.framework.collection.Mapx;
import com.fenvoza.framework.data.Transaction;
import com.fenvoza.schema.ZCBlock;
import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

class DataLayerTest extends HostTest {
	@Test
	void savedBlockIsReadBackAndListedAsWidget() throws Exception {
		Mapx<String, Object> map = new Mapx<String, Object>();
		map.put("Name", "Data layer");
		map.put("Code", "datalayer");
		map.put("Type", "Html");
		map.put("CatalogID", "12");
		map.put("Content", "<p>hi</p>");
		Transaction tran = new Transaction();
		ZCBlock block = BlockBL.save(map, tran);
		assertTrue(tran.commit());

		ZCBlock read = BlockUtil.getDAO(block.getID());
		assertEquals("datalayer", read.getCode());
		assertEquals("Draft", read.getStatus());
		assertEquals(12, read.getCatalogID());
		boolean listed = false;
		for (IPageWidget w : new BlockWidgetType().loadWidgets(12, 1, false)) {
			listed |= w.getID() == block.getID();
		}
		assertTrue(listed);
	}
}
