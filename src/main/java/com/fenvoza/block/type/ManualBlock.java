/*
 * Renders a hand-picked block. Its content JSON is an items array of rows, each row being an array
 * of item objects, and it is turned into a table of nested tables that the template sees as
 * _BLOCKROWS. Internal links are resolved to actual URLs, and outside preview the site preview
 * prefix in image paths is replaced with a ${Prefix} placeholder. The template then runs with the
 * same preview and resource handling as the automated list, and errors are recorded and returned
 * as the result.
 */
package com.fenvoza.block.type;

import com.fenvoza.block.IBlockType;
import com.fenvoza.block.util.BlockUtil;
import com.fenvoza.contentcore.ContentCorePlugin;
import com.fenvoza.contentcore.util.InternalURLUtil;
import com.fenvoza.contentcore.util.SiteUtil;
import com.fenvoza.framework.data.DataTable;
import com.fenvoza.framework.json.JSON;
import com.fenvoza.framework.json.JSONArray;
import com.fenvoza.framework.json.JSONObject;
import com.fenvoza.framework.template.AbstractExecuteContext;
import com.fenvoza.framework.template.TemplateWriter;
import com.fenvoza.framework.utility.Errorx;
import com.fenvoza.framework.utility.StringUtil;
import com.fenvoza.schema.ZCBlock;
import com.fenvoza.staticize.template.ITemplateType;
import com.fenvoza.staticize.template.TemplateInstance;

/**
 * 手动选择区块类型
 *
 */
public class ManualBlock implements IBlockType {
	/**
	 * Name of the context variable the block template iterates; AutoBlock puts its rows under the
	 * same literal name.
	 */
	public static final String DataVarInContext = "_BLOCKROWS";
	public static final String TypeID = "Manual";

	public String getExtendItemID() {
		return TypeID;
	}

	public String getExtendItemName() {
		return "@{Contentcore.HandSelected}";
	}

	public String getEditURL() {
		return "block/manualBlock.zhtml";
	}

	public String getHtml(ZCBlock schema, String templateTypeID, String platformID, boolean preview) {
		try {
			ITemplateType tt = ContentCorePlugin.getStaticizeContext().getTemplateType(templateTypeID);
			AbstractExecuteContext context = tt.getContext(schema.getID(), platformID, preview);
			context.addDataVariable("Block", schema.toCaseIgnoreMapx());
			String templateContent = schema.getTemplateContent();
			templateContent = "<z:config type='Block' name='Block' />\n" + templateContent;
			String templatePath = SiteUtil.getSiteRoot(schema.getSiteID(), platformID) + "template/";
			TemplateInstance tpl = ContentCorePlugin.getStaticizeContext().getTemplateManager().findBySource(templatePath, templateContent);
			String json = schema.getContent();
			DataTable data = new DataTable();
			String[] rows = { "row" };
			data.insertColumns(rows);
			// Expected shape:
			// {"items":[[{"id","title","url","date","picsrc","titleStyle","summary"},...],...]},
			// and any other shape fails a cast and ends in the catch block.
			if (!StringUtil.isNull(json)) {
				JSONObject obj = (JSONObject) JSON.parse(json);
				JSONArray array = (JSONArray) obj.get("items");
				for (int i = 0; i < array.size(); i++) {
					JSONArray row = (JSONArray) array.get(i);
					DataTable rowData = new DataTable();
					// Columns follow the order of rowValues below, so JSON key picsrc fills
					// LogoFile and date fills PublishDate.
					String[] columns = { "ID", "Title", "URL", "PublishDate", "LogoFile", "TitleStyle", "Summary" };
					rowData.insertColumns(columns);
					for (int j = 0; j < row.size(); j++) {
						JSONObject item = (JSONObject) row.get(j);
						String url = (String) item.get("url");
						String summary = (String) item.get("summary");
						if (InternalURLUtil.isInteralURL(url)) {
							url = InternalURLUtil.getActualURL(url, context);
						}
						String picSrc = (String) item.get("picsrc");
						// Example: with preview prefix P, a picsrc of P followed by "upload/a.jpg"
						// is stored as "${Prefix}upload/a.jpg", while preview keeps the path as
						// given.
						if (StringUtil.isNotEmpty(picSrc) && !context.isPreview()) {
							String previewPrefix = SiteUtil.getPreviewPrefix(schema.getSiteID());
							picSrc = StringUtil.replaceEx(picSrc, previewPrefix, "${Prefix}");
						}
						Object[] rowValues = {
								item.get("id"),
								item.get("title"),
								url,
								item.get("date"),
								picSrc,
								item.get("titleStyle"),
								summary };
						// Each item goes in at its index j within its row table, so column order
						// and item order both match the JSON.
						rowData.insertRow(rowValues,j);
					}
					Object[] rowValues = { rowData };
					data.insertRow(rowValues,i);
				}
			}
			if (context.isPreview() && data.getRowCount() == 0) {//如果是预览，没有数据时不显示区块
				return "";
			}
			context.addDataVariable(DataVarInContext, data);
			tpl.setContext(context);
			TemplateWriter writer = new TemplateWriter();
			tpl.setWriter(writer);
			tpl.execute();
			String html = writer.getResult();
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
