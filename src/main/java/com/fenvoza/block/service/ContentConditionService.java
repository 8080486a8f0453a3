/*
 * Turns a block's JSON settings into a query over ZCContent and runs it. getQ builds the SQL in
 * this order: a site filter, catalogs from fromCatalogID, content type, published status, user
 * conditions rewritten by the registered IAutoBlockCondition items, and then the ordering.
 * getListDataTable fetches a page or the configured count and fills a url column. getDataCount
 * counts the same query.
 */
package com.fenvoza.block.service;

import com.fenvoza.contentcore.util.CatalogUtil;
import com.fenvoza.contentcore.util.ContentUtil;
import com.fenvoza.framework.collection.Mapx;
import com.fenvoza.framework.data.DBUtil;
import com.fenvoza.framework.data.DataTable;
import com.fenvoza.framework.data.Q;
import com.fenvoza.framework.extend.AbstractExtendService;
import com.fenvoza.framework.json.JSON;
import com.fenvoza.framework.json.JSONObject;
import com.fenvoza.framework.template.AbstractExecuteContext;
import com.fenvoza.framework.utility.NumberUtil;
import com.fenvoza.framework.utility.StringUtil;
import com.fenvoza.platform.code.YesOrNo;
import com.fenvoza.schema.ZCContent;

import java.util.List;

public class ContentConditionService extends
		AbstractExtendService<IAutoBlockCondition> {

	public static ContentConditionService getInstance() {
		return findInstance(ContentConditionService.class);
	}

	/**
	 * Returns every registered item except those flagged as sort-only, so one item can appear both
	 * here and in getOrders.
	 */
	public Mapx<String, IAutoBlockCondition> getConditions() {
		Mapx<String, IAutoBlockCondition> map = new Mapx<String, IAutoBlockCondition>();
		for (IAutoBlockCondition c : getInstance().getAll()) {
			if (!c.isOnlyOrder())
				map.put(c.getExtendItemID(), c);
		}
		return map;
	}

	public Mapx<String, IAutoBlockCondition> getOrders() {
		Mapx<String, IAutoBlockCondition> map = new Mapx<String, IAutoBlockCondition>();
		for (IAutoBlockCondition c : getInstance().getAll()) {
			if (c.isOrder())
				map.put(c.getExtendItemID(), c);
		}
		return map;
	}

	public DataTable getListDataTable(AbstractExecuteContext context,
			String content, long siteID, int pageSize,int pageIndex,boolean isPublished) {
		Q qb = getQ(content, siteID,isPublished);		

		// This is the row limit used without valid paging. It defaults to 20 and takes the JSON
		// "count" when that is an integer string, so {"count":"5"} reads 5 rows.
		int count = 20;
		if (StringUtil.isNotNull(content)) {
			JSONObject obj = (JSONObject) JSON.parse(content);
			if (obj.get("count") != null
					&& NumberUtil.isInt((String) obj.get("count"))) {
				count = Integer.valueOf((String) obj.get("count"));
			}
		}
		DataTable contentData = null;
		// Paging is used only when pageSize is positive and pageIndex is not negative. Otherwise
		// the first count rows are read.
		if(pageSize > 0 && pageIndex>=0){
			contentData = qb.fetch(pageSize,pageIndex);
		}else{			
			contentData = qb.fetch(count, 0);
		}
		if (contentData != null) {
			if (contentData.getDataColumn("url") == null) {
				contentData.insertColumn("url");
			}
			// 添加Url列
			if (contentData.getRowCount() > 0) {
				for (int i = 0; i < contentData.getRowCount(); i++) {
					// Links need a template context, so without one the url column stays empty.
					if (context != null) {
						ZCContent dao = new ZCContent();
						dao.setValue(contentData.get(i));
						contentData.set(i, "url", ContentUtil.getContentLink(dao, context));
					}
				}
				return contentData;
			} else {
				return contentData;
			}
		} else {
			return contentData;
		}
	}

	/**
	 * Counts the rows of the same query that getListDataTable fetches, without paging or count.
	 */
	public int getDataCount(String content, long siteID, boolean isPreview,boolean isPublished) {
		Q qb = getQ(content, siteID,isPublished);		
		return (int) DBUtil.getCount(qb);
	}
	
	
	public Q getQ(String content, long siteID,boolean isPublished){
		Q qb = new Q(
				"select * from ZCContent where 1=1 ");
		if (siteID != 0) {
			qb.append(" and SiteID=?", siteID);
		}
		// With no settings, only the site filter applies and no ordering is appended.
		if (StringUtil.isNull(content)) {
			return qb;
		}
		JSONObject jo = JSON.parseJSONObject(content);
		String cascade = jo.getString("iscascade");

		String catalogIds = jo.getString("fromCatalogID");
		if (StringUtil.isNotEmpty(catalogIds)) {
			String[] ids = catalogIds.split("\\,");
			// Each catalog adds an "... or" term, and the closing 1<>1 keeps the last "or" valid.
			// IDs "3,7" without cascade give (CatalogID=? or CatalogID=? or 1<>1). With cascade,
			// each term matches by inner-code prefix.
			qb.append(" and (");
			for (String id : ids) {
				long catalogID = Long.parseLong(id);
				if (YesOrNo.isYes(cascade)) {
					qb.append(" CatalogInnerCode like ? or",CatalogUtil.getInnerCode(catalogID)
							+ "%");
				} else {
					qb.append(" CatalogID=? or",  catalogID);
				}
			}
			qb.append(" 1<>1)");
		}

		String contentType = jo.getString("contenttype");
		if (StringUtil.isNotEmpty(contentType)) {
			qb.append(" and ContentTypeID=?" ,contentType);
		}
		if (isPublished) {
			qb.append(" and Status=?",30);
		}
		// Conditions
		List<BlockContentConditionValue> conditionList = AutoBlockUtil
				.getConditions(content);
		if(conditionList != null && conditionList.size() > 0) {
		qb.append(" and (");
		for (int i = 0; i < conditionList.size(); i++) {
			StringBuilder stb = new StringBuilder();
			BlockContentConditionValue condition = conditionList.get(i);
			String column = condition.getColumn();
			String operator = condition.getOperator();
			String value = (String)condition.getValue();
			// A condition with no column only carries its operator text, which is appended as raw
			// SQL between the other terms.
			if (StringUtil.isNull(column)) {
				stb.append(" ");
				stb.append(operator);
				stb.append(" ");
				qb.append(stb.toString());
			} else if (!(StringUtil.isNotNull(column) &&StringUtil.isNotNull(operator)&&StringUtil.isNotNull(value))){
				continue;
			}else {
				// The registered item for the column rewrites the condition in place to the real
				// column, operator and value. The value is then bound as a parameter.
				IAutoBlockCondition autoBlockCondition = getInstance().get(column);
				// 将条件转换为实际的字段、运算符和值
				autoBlockCondition.getRealCondition(condition);
				
				stb.append(" ");
				stb.append(condition.getColumn());
				stb.append(" ");
				stb.append(condition.getOperator());
				stb.append(" ? ");
				
				qb.append(stb.toString(),condition.getValue());
			
			}
		}
		qb.append(" )");
		}
		List<BlockContentOrderConditionValue> orderList = AutoBlockUtil
				.getOrderConditions(content);
		if (orderList!= null &&orderList.size() > 0) {
			qb.append(" order by ");
			for (int i = 0; i < orderList.size(); i++) {
				BlockContentOrderConditionValue condition = orderList.get(i);
				StringBuilder stb = new StringBuilder();
				stb.append(condition.getColumn());
				stb.append(" ");
				stb.append(condition.getOrderType());
				// A comma follows every order term except the last.
				if (orderList.size() == 1 || i >= orderList.size() - 1) {
				} else {
					stb.append(", ");
				}
				qb.append(stb.toString());
			}
		} else {
			// When no sort is set, the highest IDs come first.
			qb.append(" order by id desc");
		}
		return qb;
	}
}
