/*
 * Describes the publish-date filter for automatic block conditions: five comparison operators, a
 * date-time text input, and a conversion of the entered text into a parsed date. It is orderable
 * but returns false from isOnlyOrder.
 */
package com.fenvoza.block.item;

import com.fenvoza.block.service.BlockContentConditionValue;
import com.fenvoza.block.service.IAutoBlockCondition;
import com.fenvoza.framework.collection.Mapx;
import com.fenvoza.framework.utility.DateUtil;
import com.fenvoza.framework.utility.ObjectUtil;

public final class PublishDateCondition implements IAutoBlockCondition {
	public final static String ID = "PublishDate";

	public final static String NAME = "@{Contentcore.Basic.PublishDate}";

	public final static String EQUAL = "=";

	public final static String GREATER = ">";

	public final static String LESS = "<";

	public final static String GREATER_EQUAL = ">=";

	public final static String LESS_EQUAL = "<=";

	private static Mapx<String, Object> operatorMapx = new Mapx<String, Object>();

	public String getExtendItemID() {
		return ID;
	}

	public String getExtendItemName() {
		return NAME;
	}

	public Mapx<String, Object> getOperatorMapx() {
		// operatorMapx is static and shared; each call writes the same five entries again, so
		// repeated calls leave it holding just those five keys.
		operatorMapx.put(EQUAL, "@{Block.Operator.Equal}");
		operatorMapx.put(GREATER, "@{Block.Operator.GreaterThen}");
		operatorMapx.put(LESS, "@{Block.Operator.LessThen}");
		operatorMapx.put(GREATER_EQUAL, "@{Block.Operator.GreaterThenOrEqual}");
		operatorMapx.put(LESS_EQUAL, "@{Block.Operator.LessThenOrEqual}");
		return operatorMapx;
	}

	public Mapx<String, Object> getValueMapx(long siteID) {
		return null;
	}

	public String getValueHtml(String value, long siteID) {
		// The ztype attribute marks the input as DateTime, and the escaped value sits in a
		// double-quoted attribute of an input named and identified as PublishDate_value.
		return "<input type=\"text\" ztype=\"DateTime\" name=\"PublishDate_value\" id=\"PublishDate_value\" value=\""
				+ encodeAttribute(value) + "\" >";
	}

	/**
	 * & is replaced first so the entities added afterwards are not escaped again. A null value
	 * gives an empty value.
	 */
	private static String encodeAttribute(String value) {
		if (value == null) {
			return "";
		}
		return value.replace("&", "&amp;").replace("\"", "&quot;").replace("'", "&#39;")
				.replace("<", "&lt;").replace(">", "&gt;");
	}

	public boolean isOrder() {
		return true;
	}
	
	public boolean isOnlyOrder() {
		return false;
	}

	public BlockContentConditionValue getRealCondition(BlockContentConditionValue condition) {
		// A non-empty value must be a String in year-month-day 24-hour-time form matching the
		// pattern below; the parsed result replaces the text, so the value changes type. An empty
		// value is left untouched.
		if(ObjectUtil.notEmpty(condition.getValue())){
			String date=(String) condition.getValue();
			condition.setValue(DateUtil.parse(date, "yyyy-MM-dd HH:mm:ss"));
		}
		return condition;
	}
}
