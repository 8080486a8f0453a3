/*
 * Describes the order-flag filter for automatic block conditions, offering five comparison
 * operators over a free-text value that is passed through unchanged. isOrder returns true, and
 * isOnlyOrder returns the same by delegating to it.
 */
package com.fenvoza.block.item;

import com.fenvoza.block.service.BlockContentConditionValue;
import com.fenvoza.block.service.IAutoBlockCondition;
import com.fenvoza.framework.collection.Mapx;

public final class OrderFlagCondition implements IAutoBlockCondition {
	public final static String ID = "OrderFlag";

	public final static String NAME = "@{Contentcore.Basic.OrderFlag}";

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
		// The escaped value goes inside a double-quoted attribute of an input whose name and id
		// are both OrderFlag_value.
		return "<input type=\"text\" name=\"OrderFlag_value\" id=\"OrderFlag_value\" value=\""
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
		return isOrder();
	}

	public BlockContentConditionValue getRealCondition(BlockContentConditionValue condition) {
		// No conversion: operator and value stay exactly as entered.
		return condition;
	}
}
