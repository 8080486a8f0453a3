/*
 * Turns the JSON description of an auto block's filter and sort settings into data for its editing
 * page. getConditions and getOrderConditions parse the "condition" and "sortfield" arrays into
 * flat lists. getCondition lays those lists out as numbered Column, ColumnGroup and orderColumn
 * keys, or builds defaults from the registered conditions and orders when nothing is saved.
 * getAllCondition and getOperatorHtml render HTML for the registered conditions, and every method
 * that needs columns reads the registry returned by ContentConditionService.getInstance().
 */
package com.fenvoza.block.service;

import com.fenvoza.framework.collection.Mapx;
import com.fenvoza.framework.i18n.LangUtil;
import com.fenvoza.framework.json.JSON;
import com.fenvoza.framework.json.JSONArray;
import com.fenvoza.framework.json.JSONObject;
import com.fenvoza.framework.utility.HtmlUtil;
import com.fenvoza.framework.utility.ObjectUtil;
import com.fenvoza.framework.utility.StringUtil;

import java.util.ArrayList;
import java.util.List;

public class AutoBlockUtil {
	/**
	 * Flattens the two-level "condition" array (rows of condition objects) into one list in row
	 * order, so {"condition":[[a,b],[c]]} gives [a,b,c]; group markers survive only as entries
	 * with an empty column. Returns null when StringUtil.isNull holds for content, and an empty
	 * list when "condition" is absent or empty. Every entry is read with toString() on its column,
	 * operator, value and type keys, and the parsed root must be a JSONObject for the cast to
	 * succeed.
	 */
	public static List<BlockContentConditionValue> getConditions(String content) {
		if (StringUtil.isNull(content)) {
			return null;
		}
		JSONObject obj = (JSONObject) JSON.parse(content);
		JSONArray conditionArray = (JSONArray) obj.get("condition");
		List<BlockContentConditionValue> conditionList = new ArrayList<BlockContentConditionValue>();
		// Both branches return the same list; the size test only decides whether to iterate.
		if (!ObjectUtil.empty(conditionArray)&&conditionArray.size()>0) {
			for (int i = 0; i < conditionArray.size(); i++) {
				JSONArray conditionRow = (JSONArray) conditionArray.get(i);
				if (!ObjectUtil.empty(conditionRow)&&conditionRow.size()>0) {
					for (int j = 0; j < conditionRow.size(); j++) {
						BlockContentConditionValue condition = new BlockContentConditionValue();
						JSONObject condi = (JSONObject) conditionRow.get(j);
						condition.setColumn(condi.get("column").toString());
						condition.setOperator(condi.get("operator").toString());
						condition.setValue(condi.get("value").toString());
						condition.setType(condi.get("type").toString());
						conditionList.add(condition);
					}
				}
			}
			return conditionList;
		} else {
			return conditionList;
		}
	}
	/**
	 * Same flattening as getConditions but over the "sortfield" rows, keeping each entry's
	 * "column" and taking its "type" as the order type.
	 */
	public static List<BlockContentOrderConditionValue> getOrderConditions(String content) {
		if (StringUtil.isNull(content)) {
			return null;
		}
		JSONObject obj = (JSONObject) JSON.parse(content);
		JSONArray conditionArray = (JSONArray) obj.get("sortfield");
		List<BlockContentOrderConditionValue> conditionList = new ArrayList<BlockContentOrderConditionValue>();
		if (!ObjectUtil.empty(conditionArray)&&conditionArray.size()>0) {
			for (int i = 0; i < conditionArray.size(); i++) {
				JSONArray conditionRow = (JSONArray) conditionArray.get(i);
				if (!ObjectUtil.empty(conditionRow)&&conditionRow.size()>0) {
					for (int j = 0; j < conditionRow.size(); j++) {
						BlockContentOrderConditionValue condition = new BlockContentOrderConditionValue();
						JSONObject condi = (JSONObject) conditionRow.get(j);
						condition.setColumn(condi.get("column").toString());
						condition.setOrderType(condi.get("type").toString());
						conditionList.add(condition);
					}
				}
			}
			return conditionList;
		} else {
			return conditionList;
		}
	}
	/**
	 * Builds the page map for the condition editor. Saved conditions whose column is registered
	 * become Column<n>, Column<n>Operator (select HTML) and Column<n>Value (value HTML), numbered
	 * from 1. Conditions naming an unregistered column are skipped without using a number.
	 * Example: [colA, colB, group marker "or", colC] gives Column1=colA and Column2=colB, then
	 * Group=or, after which numbering restarts so that colC becomes Column4.
	 */
	public static Mapx<String, Object> getCondition(String content, long siteID) {
		// 根据描述集合循环获取指定条件的页面组装Mapx
		List<BlockContentConditionValue> conditions = getConditions(content);
		Mapx<String, Object> mapx = new Mapx<String, Object>();
		Mapx<String, IAutoBlockCondition> columnMapx = ContentConditionService.getInstance().getConditions();
		// This is the size of the registry, not the number of conditions placed in the map.
		mapx.put("ConditionColumnCount", columnMapx.size());
		if (conditions != null && conditions.size() > 0) {
			int columnGroupCount = 1, columnCount = 1;
			for (int i = 0; i < conditions.size(); i++) {
				BlockContentConditionValue condition = conditions.get(i);
				if (StringUtil.isNotNull(condition.getColumn())) {
					IAutoBlockCondition conditionItem = columnMapx.get(condition.getColumn());
					if (conditionItem != null) {
						String columnKey = new StringBuilder("Column").append(columnCount).toString();
						String columnValue = condition.getColumn();
						String operatorKey = new StringBuilder("Column").append(columnCount).append("Operator")
								.toString();
						String operatorValue = getOperatorHtml(condition.getOperator(), conditionItem);
						String valueKey = new StringBuilder("Column").append(columnCount).append("Value").toString();
						String value = conditionItem.getValueHtml((String) condition.getValue(), siteID);
						mapx.put(columnKey, columnValue);
						mapx.put(operatorKey, operatorValue);
						mapx.put(valueKey, value);
						columnCount++;
						columnGroupCount++;
					}
				} else {// 对分组进行处理
					// Entries with an empty column carry group information in their type. A
					// column-group entry stores its operator under ColumnGroup<n>, where n equals
					// the number the next column will take, because both counters advance
					// together.
					if (BlockContentOperatorType.isColumnGroup(condition.getType())) {// 生成列组
						mapx.put(new StringBuilder("ColumnGroup").append(columnGroupCount).toString(),
								condition.getOperator());
					} else if (BlockContentOperatorType.isGroup(condition.getType())) {// 合并分组
						// Only "and" or "or" are accepted for Group; any other operator leaves
						// Group unset. A group marker at index 0 does not reset numbering, so the
						// first group starts at 1.
						if ("and".equals(condition.getOperator()) || "or".equals(condition.getOperator())) {
							mapx.put("Group", condition.getOperator());
						}
						if (i != 0) {// 后续分组的列从第4列开始编号
							columnCount = 4;
							columnGroupCount = 4;
						}
					}
				}
			}
		} else {
			// Without saved conditions, one slot is made per registered column in key order, with
			// the operator select defaulting to "=" and an empty value. i advances even for a null
			// item, so slot numbers follow registry position.
			int i = 1;
			for (String column : columnMapx.keySet()) {
				IAutoBlockCondition conditionItem = columnMapx.get(column);
				if (conditionItem != null) {
					String columnKey = new StringBuilder("Column").append(i).toString();
					String columnValue = column;
					String operatorKey = new StringBuilder("Column").append(i).append("Operator").toString();
					String operatorValue = getOperatorHtml("", conditionItem);
					String valueKey = new StringBuilder("Column").append(i).append("Value").toString();
					String value = conditionItem.getValueHtml("", siteID);
					mapx.put(columnKey, columnValue);
					mapx.put(operatorKey, operatorValue);
					mapx.put(valueKey, value);
				}
				i++;
			}
			// With 3 to 5 registered columns the layout is padded with plain text inputs up to 6
			// slots; for example, 4 columns add Column5 and Column6. Fewer than 3 or more than 5
			// columns add no padding.
			if (columnMapx.size() > 2 && columnMapx.size() < 6) {
				for (i = 0; i < (6 - columnMapx.size()); i++) {
					String columnKey = new StringBuilder("Column").append(i + columnMapx.size() + 1).toString();
					String columnValue = "";
					String operatorKey = new StringBuilder("Column").append(i + columnMapx.size() + 1)
							.append("Operator").toString();
					String operatorValue = "<input type=\"text\">";
					String valueKey = new StringBuilder("Column").append(i + columnMapx.size() + 1).append("Value")
							.toString();
					String value = "<input type=\"text\">";
					mapx.put(columnKey, columnValue);
					mapx.put(operatorKey, operatorValue);
					mapx.put(valueKey, value);
				}
			}
			// ColumnGroup1 and ColumnGroup4 stay unset; 4 is where numbering of a later group
			// restarts in the saved-conditions branch above.
			mapx.put("ColumnGroup2", "and");
			mapx.put("ColumnGroup3", "and");
			mapx.put("ColumnGroup5", "and");
			mapx.put("ColumnGroup6", "and");
			mapx.put("Group", "and");
		}

		// 获取排序字段
		Mapx<String, Object> orderColumnMapx = getOrderColumns();
		// OrderColumnCount is the size of the order registry. Saved sort fields become
		// orderColumn<n> and orderColumn<n>OrderType in saved order; otherwise every registered
		// order column is listed with an empty order type.
		mapx.put("OrderColumnCount", orderColumnMapx.size());
		// content is parsed a second time here, independently of the condition list.
		List<BlockContentOrderConditionValue> orderConditions = getOrderConditions(content);
		if (orderConditions != null && orderConditions.size() > 0) {
			for (int i = 0; i < orderConditions.size(); i++) {
				BlockContentOrderConditionValue orderCondition = orderConditions.get(i);
				String orderColumnKey = new StringBuilder("orderColumn").append(i + 1).toString();
				String orderColumnValue = orderCondition.getColumn();
				String orderTypeKey = new StringBuilder("orderColumn").append(i + 1).append("OrderType").toString();
				String orderTypeValue = orderCondition.getOrderType();
				mapx.put(orderColumnKey, orderColumnValue);
				mapx.put(orderTypeKey, orderTypeValue);
			}
		} else {
			int i = 1;
			for (String orderColumn : orderColumnMapx.keySet()) {
				String orderColumnKey = new StringBuilder("orderColumn").append(i).toString();
				String orderColumnValue = orderColumn;
				String orderTypeKey = new StringBuilder("orderColumn").append(i).append("OrderType").toString();
				String orderTypeValue = "";
				mapx.put(orderColumnKey, orderColumnValue);
				mapx.put(orderTypeKey, orderTypeValue);
				i++;
			}
		}

		return mapx;
	}

	/**
	 * Maps each registered order key to its display name, with language placeholders decoded in
	 * place by LangUtil.decode. Returns an empty map when the registry is null or empty.
	 */
	public static Mapx<String, Object> getOrderColumns() {
		Mapx<String, IAutoBlockCondition> columnMapx = ContentConditionService.getInstance().getOrders();
		Mapx<String, Object> orderColumnMapx = new Mapx<String, Object>();
		if (columnMapx != null && columnMapx.size() > 0) {
			for (String key : columnMapx.keySet()) {
				orderColumnMapx.put(key, columnMapx.get(key).getExtendItemName());
			}
		}
		LangUtil.decode(orderColumnMapx);
		return orderColumnMapx;
	}

	/**
	 * Same as getOrderColumns but over the registered conditions instead of the orders.
	 */
	public static Mapx<String, Object> getConditionColumns() {
		Mapx<String, IAutoBlockCondition> columnMapx = ContentConditionService.getInstance().getConditions();
		Mapx<String, Object> conditionColumnMapx = new Mapx<String, Object>();
		if (columnMapx != null && columnMapx.size() > 0) {
			for (String key : columnMapx.keySet()) {
				conditionColumnMapx.put(key, columnMapx.get(key).getExtendItemName());
			}
		}
		LangUtil.decode(conditionColumnMapx);
		return conditionColumnMapx;
	}

	// 根据描述集合循环获取当前栏目中被选中的条件和未被选中的条件
	public static String getAllCondition(String content, long siteID) {
		List<BlockContentConditionValue> conditions = getConditions(content);
		Mapx<String, IAutoBlockCondition> columnMapx = ContentConditionService.getInstance().getConditions();
		// Keyed by column, so a column saved twice keeps only its last condition.
		Mapx<String, BlockContentConditionValue> mapx = new Mapx<String, BlockContentConditionValue>();
		if (conditions != null && conditions.size() > 0) {
			for (int i = 0; i < conditions.size(); i++) {
				BlockContentConditionValue condition = conditions.get(i);
				if (StringUtil.isNotNull(condition.getColumn())) {
					mapx.put(condition.getColumn(), condition);
				}
			}
		}
		StringBuilder allCondition = new StringBuilder();
		// For every registered condition, two textareas are emitted with ids
		// "<column>_operator_tpl" and "<column>_value_tpl", holding the operator select and value
		// HTML with single quotes replaced by double quotes. Both branches below use "" as the
		// value, so the output is the same whether or not the column was saved.
		for (String column : columnMapx.keySet()) {
			IAutoBlockCondition conditionItem = columnMapx.get(column);
			if (conditionItem != null) {
				String operatorKey = new StringBuilder(String.valueOf(column)).append("_operator").toString();
				String valueKey = new StringBuilder(String.valueOf(column)).append("_value").toString();
				String operatorValue = "", value = "";
				if (mapx.get(column) != null) {
					operatorValue = getOperatorHtml("", conditionItem).replaceAll("'","\"");
					value = conditionItem.getValueHtml("", siteID).replaceAll("'","\"");
				} else {
					operatorValue = getOperatorHtml("", conditionItem).replaceAll("'","\"");
					value = conditionItem.getValueHtml("", siteID).replaceAll("'","\"");
				}
				StringBuilder stb = new StringBuilder();
				stb.append("<textarea id='");
				stb.append(operatorKey);
				stb.append("_tpl'");
				stb.append(">");
				stb.append(operatorValue);
				stb.append("</textarea>");
				stb.append("<textarea id='");
				stb.append(valueKey);
				stb.append("_tpl'");
				stb.append(">");
				stb.append(value);
				stb.append("</textarea>");
				allCondition.append(stb.toString());
			}
		}
		return allCondition.toString();
	}

	/**
	 * Renders a select named "<itemID>_operator", 80px wide, whose options come from the
	 * condition's operator map after its placeholders are decoded in place. The given value is
	 * preselected, or "=" when the value is empty.
	 */
	public static String getOperatorHtml(String value, IAutoBlockCondition condition) {
		StringBuilder stb = new StringBuilder();
		stb.append(
				new StringBuilder("<select name=\"").append(condition.getExtendItemID()).append("_operator\" style=\"width:80px\" >")
						.toString());
		Mapx<String, Object> operatorMapx = condition.getOperatorMapx();
		LangUtil.decode(operatorMapx);
		if (StringUtil.isNotNull(value)) {
			stb.append(HtmlUtil.mapxToOptions(operatorMapx, "option", value, true));
		} else {
			stb.append(HtmlUtil.mapxToOptions(operatorMapx, "option", "=", true));
		}
		stb.append("</select>");
		return stb.toString();
	}
	/**
	 * Returns the "contenttype" string of the parsed JSON, or content itself when
	 * StringUtil.isNull holds for it.
	 */
	public static String getContentType(String content){
		if(StringUtil.isNull(content)){
			return content;
		}
		JSONObject obj = (JSONObject) JSON.parse(content);
		return (String) obj.get("contenttype");
	}
}
