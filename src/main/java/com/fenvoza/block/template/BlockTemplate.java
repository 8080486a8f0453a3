/*
 * Defines the "Block" template type, which builds the execution context used to render a block.
 * getContext starts a new TemplateContext over the shared staticize context and sets the platform
 * variable and the preview flag. It then loads the block row by ID and, when the row is found,
 * adds site variables and, for a nonzero catalog, catalog variables.
 */
package com.fenvoza.block.template;

import com.fenvoza.contentcore.ContentCorePlugin;
import com.fenvoza.contentcore.template.TemplateContextUtil;
import com.fenvoza.framework.template.AbstractExecuteContext;
import com.fenvoza.schema.ZCBlock;
import com.fenvoza.staticize.template.ITemplateType;
import com.fenvoza.staticize.template.TemplateContext;

/**
 * 区块模板类型
 * 
 */
public class BlockTemplate implements ITemplateType {
	public static final String ID = "Block";

	public String getExtendItemID() {
		return ID;
	}

	public String getExtendItemName() {
		return "@{Contentcore.BlockTemplate}";
	}

	public AbstractExecuteContext getContext(long dataID, String platformID, boolean preview) {
		AbstractExecuteContext tc = new TemplateContext(ContentCorePlugin.getStaticizeContext());
		tc.addDataVariable("PlatformID", platformID);
		tc.setPreview(preview);
		ZCBlock schema = new ZCBlock();
		schema.setID(dataID);
		// fill returns false when no block row has this ID, and the context then carries only
		// PlatformID and the preview flag.
		if (schema.fill()) {
			long siteID = schema.getSiteID();
			long catalogID = schema.getCatalogID();
			TemplateContextUtil.addSiteVariables(siteID, tc);
			// A catalog ID of zero skips the catalog variables, so only site variables are added.
			if (catalogID != 0) {
				TemplateContextUtil.addCatalogVariables(catalogID, tc);
			}
		}
		return tc;
	}

	public String getPluginID() {
		return "com.fenvoza.contentcore";
	}
}
