/*
 * Renders an automated-list block to HTML. It builds the template context for the chosen template
 * type and substitutes the JSON template parameters into the block's template source. It then
 * loads the list rows that match the block's stored condition JSON and runs the template with
 * those rows in the _BLOCKROWS variable. Preview output is returned as is, while published output
 * goes through BlockUtil.processResource.
 */
package com.fenvoza.block.type;

import java.util.regex.Matcher;

import com.fenvoza.block.IBlockType;
import com.fenvoza.block.service.ContentConditionService;
import com.fenvoza.block.util.BlockUtil;
import com.fenvoza.contentcore.ContentCorePlugin;
import com.fenvoza.contentcore.util.SiteUtil;
import com.fenvoza.framework.collection.Mapx;
import com.fenvoza.framework.data.DataRow;
import com.fenvoza.framework.data.DataTable;
import com.fenvoza.framework.json.JSON;
import com.fenvoza.framework.template.AbstractExecuteContext;
import com.fenvoza.framework.template.TemplateWriter;
import com.fenvoza.framework.utility.Errorx;
import com.fenvoza.framework.utility.StringUtil;
import com.fenvoza.schema.ZCBlock;
import com.fenvoza.staticize.template.ITemplateType;
import com.fenvoza.staticize.template.TemplateInstance;

/**
 * 自动化列表区块类型
 * 
 */
public class AutoBlock implements IBlockType {
	public static final String TypeID = "Auto";

	public String getExtendItemID() {
		return TypeID;
	}

	public String getExtendItemName() {
		return "@{Contentcore.AutomatedListing}";
	}

	public String getEditURL() {
		return "block/autoBlock.zhtml";
	}

	public String getHtml(ZCBlock schema, String templateTypeID, String platformID, boolean preview) {
		try {
			ITemplateType tt = ContentCorePlugin.getStaticizeContext().getTemplateType(templateTypeID);
			AbstractExecuteContext context = tt.getContext(schema.getID(), platformID, preview);
			context.addDataVariable("Block", schema.toCaseIgnoreMapx());
			String templateContent = schema.getTemplateContent();
			String params = schema.getTemplateParams();
			if (StringUtil.isNotEmpty(params)) {
				// Example: params {"size":"10"} turn "{ size }" in the template into "10", while
				// "${size}" stays for the template engine.
				Mapx<String, Object> kv = JSON.parseJSONObject(params);
				for (String k : kv.keySet()) {
					// Each "{key}" placeholder, with optional spaces inside the braces, is
					// replaced by its parameter value; a "${key}" expression is left to the
					// template. quoteReplacement keeps any "$" or "\" in the value literal.
					templateContent = templateContent.replaceAll("(?<!\\$)\\{\\s*" + k + "\\s*\\}", Matcher.quoteReplacement(kv.getString(k)));
				}
			}
			//创建ZVTL模板实例
			templateContent = "<z:config type='Block' name='Block' />\n" + templateContent;
			String templatePath = SiteUtil.getSiteRoot(schema.getSiteID(), platformID) + "template/";
			TemplateInstance tpl = ContentCorePlugin.getStaticizeContext().getTemplateManager().findBySource(templatePath, templateContent);
			String json = schema.getContent();
			DataTable dt = new DataTable();
			String[] rows = { "row" };
			dt.insertColumns(rows);

			if (StringUtil.isNotNull(json)) {
				DataTable data = ContentConditionService.getInstance().getListDataTable(context, json, schema.getSiteID(), 0, 0, true);
				// Each data row is wrapped in its own one-row DataTable under the single "row"
				// column, so the template iterates _BLOCKROWS and reads each item's fields through
				// that nested table.
				for (DataRow dr : data) {
					DataTable rowData = new DataTable();
					rowData.insertRow(dr);
					dt.insertRow(new Object[] { rowData });
				}
			}

			if (context.isPreview() && dt.getRowCount() == 0) {//如果是预览，没有数据时不显示区块
				return "";
			}
			//数据放置在上下文中
			context.addDataVariable("_BLOCKROWS", dt);
			tpl.setContext(context);
			TemplateWriter writer = new TemplateWriter();
			tpl.setWriter(writer);
			tpl.execute();
			String html = writer.getResult();
			// Preview HTML is returned untouched, and only published HTML has its resource paths
			// processed for this site and platform.
			if (context.isPreview()) {
				return html;
			} else {
				return BlockUtil.processResource(schema.getSiteID(), platformID, html);
			}
		} catch (Exception e) {
			e.printStackTrace();
			Errorx.addError(e.getMessage());
			return e.getMessage();
		}
	}
}
