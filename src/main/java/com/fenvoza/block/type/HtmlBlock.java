/*
 * Renders a raw-HTML block. The stored content is returned after its preview paths are corrected
 * for the context's site and its resource paths are rewritten by ResourceBL.dealPath, and empty
 * content yields an empty string.
 */
package com.fenvoza.block.type;

import com.fenvoza.block.IBlockType;
import com.fenvoza.contentcore.ContentCorePlugin;
import com.fenvoza.contentcore.resource.ResourceBL;
import com.fenvoza.contentcore.util.ContentCoreUtil;
import com.fenvoza.framework.template.AbstractExecuteContext;
import com.fenvoza.framework.utility.StringUtil;
import com.fenvoza.schema.ZCBlock;
import com.fenvoza.staticize.template.ITemplateType;

/**
 * HTML代码区块类型
 * 
 */
public class HtmlBlock implements IBlockType {
	public static final String TypeID = "Html";

	public String getExtendItemID() {
		return TypeID;
	}

	public String getEditURL() {
		return "block/htmlBlock.zhtml";
	}

	public String getExtendItemName() {
		return "@{Contentcore.HtmlCode}";
	}

	public String getHtml(ZCBlock block, String templateTypeID, String platformID, boolean preview) {
		ITemplateType tt = ContentCorePlugin.getStaticizeContext().getTemplateType(templateTypeID);
		AbstractExecuteContext context = tt.getContext(block.getID(), platformID, preview);
		String content = block.getContent();
		if (StringUtil.isEmpty(content))
			return "";
		// Site.ID is read from the context, so this relies on the template type's getContext
		// having added site variables for the block, as BlockTemplate does when the block row
		// exists.
		content = ContentCoreUtil.correctPreviewPath(content, context.evalLong("Site.ID"));
		content = ResourceBL.dealPath(content, context);
		return content;
	}
}
