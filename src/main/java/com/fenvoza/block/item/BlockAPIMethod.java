/*
 * Exposes a read API that lists blocks from the ZCBlock table, optionally narrowed to one site and
 * one catalog. The constructor declares the output columns and accepted parameters; execute builds
 * a parameterized query from the request parameters, runs it and hands the table to the response
 * together with the requested column list.
 */
package com.fenvoza.block.item;

import com.fenvoza.framework.collection.Mapx;
import com.fenvoza.framework.data.DataTable;
import com.fenvoza.framework.data.Q;
import com.fenvoza.framework.utility.NumberUtil;
import com.fenvoza.platform.AbstractAPIMethod;
import com.fenvoza.platform.api.APIRequest;
import com.fenvoza.platform.api.APIResponse;

/**
 * 获取区块列表的API
 * 
 */
public class BlockAPIMethod extends AbstractAPIMethod {
	public static final String ID = "block";

	public BlockAPIMethod() {
		addOutput("", "DataTable", 13, false, "@{Platform.API.DataTable}");
		addOutput("DataTable", "ID", 7, false, "ID");
		addOutput("DataTable", "SiteID", 7, false, "@{Block.API.BelongsSite}");
		addOutput("DataTable", "CatalogID", 7, true, "@{Contentcore.BelongsCatalog}");
		addOutput("DataTable", "Name", 1, false, "@{Contentcore.Template.BlockName}");
		addOutput("DataTable", "Status", 1, true, "@{Block.API.PublishStatus}");
		addOutput("DataTable", "Code", 1, false, "@{Common.Code}");
		addOutput("DataTable", "Type", 1, false, "@{Contentcore.BlockType}");
		addOutput("DataTable", "Width", 1, true, "@{Common.Width}");
		addOutput("DataTable", "Path", 1, false, "@{Contentcore.Block.Directory}");

		addParam("columns", "@{Platform.FieldList}", 1, false);
		addParam("siteid", "@{Contentcore.SiteID}", 7, true);
		addParam("catalogid", "@{Block.CatalogID}", 7, true);
	}

	public String getExtendItemID() {
		return ID;
	}

	public String getExtendItemName() {
		return "@{Block.DataType}";
	}

	public void execute(APIRequest request, APIResponse response) {
		Mapx<String, Object> params = request.getParameters();
		Q qb = new Q(
				"select ID,SiteID,CatalogID,Name,Status,Code,Type,Width,Path from ZCBlock where 1=1");
		// A filter is added only when the parameter parses as a long, so a missing or non-numeric
		// SiteID or CatalogID means no filter on that column; the value is bound as a parameter
		// rather than joined into the SQL text.
		if(NumberUtil.isLong(params.getString("SiteID")))qb.append(" and SiteID=?", params.getString("SiteID"));
		if(NumberUtil.isLong(params.getString("CatalogID")))qb.append(" and CatalogID=?", params.getString("CatalogID"));
		DataTable dt=qb.fetch();
		// Status is 1 whenever the query returns, even when no rows match.
		response.setStatus(1);
		response.setDataTable(params.getString("columns"), dt);
	}
}
