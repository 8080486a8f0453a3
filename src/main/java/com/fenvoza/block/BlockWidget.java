/*
 * Presents one ZCBlock row as an IPageWidget. ID, alias (the block's Code), catalog, name, add
 * time and width are read straight from the row. The status is translated through the
 * "BlockStatus" code map. The HTML is produced by the IBlockType registered under the row's Type.
 */
package com.fenvoza.block;

import com.fenvoza.block.service.BlockTypeService;
import com.fenvoza.contentcore.IPageWidget;
import com.fenvoza.contentcore.util.PublishPlatformUtil;
import com.fenvoza.framework.template.AbstractExecuteContext;
import com.fenvoza.platform.util.PlatformUtil;
import com.fenvoza.schema.ZCBlock;

import java.util.Date;

public class BlockWidget implements IPageWidget {
	private ZCBlock schema;

	public BlockWidget(ZCBlock schema) {
		this.schema = schema;
	}

	public long getID() {
		return schema.getID();
	}

	public String getAlias() {
		return schema.getCode();
	}

	public String getPageWidgetTypeID() {
		return "Block";
	}

	public long getCatalogID() {
		return schema.getCatalogID();
	}

	public String getName() {
		return schema.getName();
	}

	public String getStatusName() {
		return PlatformUtil.getCodeMap("BlockStatus").getString(schema.getStatus());
	}

	public int getWidth() {
		// Width is stored as a string, so an empty or non-numeric value makes parseInt throw
		// NumberFormatException.
		return Integer.parseInt(schema.getWidth());
	}

	/**
	 * Height is always 0, and the two setters below discard their argument, so the row's size
	 * cannot be changed through this widget.
	 */
	public int getHeight() {
		return 0;
	}

	public void setWidth(int w) {
	}

	public void setHeight(int h) {
	}

	public Date getAddTime() {
		return schema.getAddTime();
	}

	public String getHtml(AbstractExecuteContext context) {
		IBlockType blockType = BlockTypeService.getInstance().get(schema.getType());
		// The target platform is taken from the execution context and passed on together with the
		// widget type ID "Block" and the preview flag.
		String platformID = PublishPlatformUtil.getPlatformID(context);
		return blockType.getHtml(schema, "Block", platformID, context.isPreview());
	}
}
