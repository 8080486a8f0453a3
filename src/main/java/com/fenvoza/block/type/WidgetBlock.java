/*
 * Renders a page-widget block. The content JSON names a widget type and a widget ID, and the type
 * is looked up in PageWidgetService. The widget is then loaded by that ID and asked for its HTML
 * within the block's template context. With no content the result is an empty string, and any
 * failure is recorded and its message returned in place of HTML.
 */
package com.fenvoza.block.type;

import com.fenvoza.block.IBlockType;
import com.fenvoza.contentcore.ContentCorePlugin;
import com.fenvoza.contentcore.IPageWidgetType;
import com.fenvoza.contentcore.service.PageWidgetService;
import com.fenvoza.framework.json.JSON;
import com.fenvoza.framework.json.JSONObject;
import com.fenvoza.framework.template.AbstractExecuteContext;
import com.fenvoza.framework.utility.Errorx;
import com.fenvoza.framework.utility.StringUtil;
import com.fenvoza.schema.ZCBlock;
import com.fenvoza.staticize.template.ITemplateType;

/**
 * 页面挂件区块类型
 * 
 */
public class WidgetBlock implements IBlockType {
	public static final String TypeID = "Widget";

	public String getExtendItemID() {
		return TypeID;
	}

	public String getExtendItemName() {
		return "@{Contentcore.Block.Widget}";
	}

	public String getEditURL() {
		return "block/widgetBlock.zhtml";
	}

	public String getHtml(ZCBlock schema, String templateTypeID, String platformID, boolean preview) {
		try {
			ITemplateType tt = ContentCorePlugin.getStaticizeContext().getTemplateType(templateTypeID);
			AbstractExecuteContext context = tt.getContext(schema.getID(), platformID, preview);
			String json = schema.getContent();
			String html = "";
			if (StringUtil.isNotNull(json)) {
				JSONObject obj = (JSONObject) JSON.parse(json);
				String widgetType = (String) obj.get("WidgetType");
				// WidgetID must be a JSON string that holds digits: a numeric JSON value fails
				// this cast, and non-digit text fails Long.parseLong below.
				String widgetID = (String) obj.get("WidgetID");
				IPageWidgetType widget = PageWidgetService.getInstance().get(widgetType);
				html = widget.loadWidget(Long.parseLong(widgetID)).getHtml(context);
			}
			return html;
		} catch (Exception e) {
			e.printStackTrace();
			Errorx.addError(e.getMessage());
			return e.getMessage();
		}
	}
}
