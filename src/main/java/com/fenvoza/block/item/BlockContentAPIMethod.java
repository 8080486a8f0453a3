/*
 * Returns the rendered HTML of one block, found by its code within a site, as a single-row
 * DataTable with a BlockContent column. execute checks the inputs, loads the block, asks the block
 * type registered for its Type to render it, and substitutes the prefix placeholder before
 * replying.
 */
package com.fenvoza.block.item;

import com.fenvoza.block.IBlockType;
import com.fenvoza.block.service.BlockTypeService;
import com.fenvoza.framework.collection.Mapx;
import com.fenvoza.framework.data.DataTable;
import com.fenvoza.framework.orm.DAOSet;
import com.fenvoza.framework.utility.StringUtil;
import com.fenvoza.platform.AbstractAPIMethod;
import com.fenvoza.platform.api.APIRequest;
import com.fenvoza.platform.api.APIResponse;
import com.fenvoza.schema.ZCBlock;

public class BlockContentAPIMethod extends AbstractAPIMethod {
	public static final String ID = "BlockContent";

	public BlockContentAPIMethod() {
		addOutput("", "DataTable", 13, false,"@{Platform.API.DataTable}");
		addOutput("DataTable", "BlockContent", 1, false, "@{Block.BlockContent}");

		addParam("Code", "@{Contentcore.BlockCode}", 1, false);
		addParam("SiteID", "@{Contentcore.SiteID}", 7, false);
		addParam("TemplateTypeID", "@{Block.TemplateTypeID}", 1, true);
	}

	public String getExtendItemID() {
		return ID;
	}

	public String getExtendItemName() {
		return "@{Block.BlockContentAPIMethod}";
	}

	public void execute(APIRequest request, APIResponse response) {
		// 变量声明
		Mapx<String, Object> params = request.getParameters();
		String code = params.getString("Code");
		// 模板类型
		String templateTypeID = params.getString("TemplateTypeID");
		long siteID = params.getLong("SiteID");

		// 初始化返回结果
		DataTable dt = new DataTable();
		// The column exists before any check, so every early return still sends an empty table,
		// with status 0.
		dt.insertColumn("BlockContent");
		// 无区块代码
		if (StringUtil.isNull(code)) {
			response.setStatus(0);
			response.setDataTable(null, dt);
			return;
		}
		// 无站点ID
		if (siteID == 0) {
			response.setStatus(0);
			response.setDataTable(null, dt);
			return;
		}
		
		templateTypeID=StringUtil.isEmpty(templateTypeID)?"Block":templateTypeID;

		// 获取区块
		ZCBlock block = new ZCBlock();
		block.setCode(code);
		block.setSiteID(siteID);
		DAOSet<ZCBlock> set = block.query();
		if (set.size() == 0) {// 没有获取到对应区块，直接返回
			response.setStatus(0);
			response.setDataTable(null, dt);
			return;
		}
		// When several blocks share the code within a site, only the first in the result set is
		// rendered.
		block = set.get(0);

		String prefix = "";
		IBlockType bt = BlockTypeService.getInstance().get(block.getType());
		// Rendering is asked for the pc variant with the last flag false; the ${Prefix}
		// placeholder is then replaced by an empty string, which removes it from the output.
		String content = bt.getHtml(block, templateTypeID, "pc",false);

		content = StringUtil.replaceEx(content, "${Prefix}", prefix);

		dt.insertRow(new Object[] { content });
		response.setStatus(1);
		response.setDataTable(null, dt);
		return;
	}
}
