/*
 * Describes the keyword text filter for automatic block conditions: four match operators, a plain
 * text input for the value, and a rewrite of the chosen operator into an SQL-style like pattern.
 * The operator map is a static field shared by all instances and refilled on each getOperatorMapx
 * call.
 */
package com.fenvoza.block.item;

import com.fenvoza.block.service.BlockContentConditionValue;
import com.fenvoza.block.service.IAutoBlockCondition;
import com.fenvoza.framework.collection.Mapx;

public final class KeyWordCondition implements IAutoBlockCondition {
	public final static String ID = "Keyword";

	public final static String NAME = "@{Contentcore.Basic.KeyWord}";

	public final static String EQUAL = "=";

	public final static String STARTWITH = "startwith";

	public final static String ENDWITH = "endwith";

	public final static String CONTAIN = "contain";

	public final static String AND = "and";

	public final static String OR = "or";

	public final static String GROUPANDSTART = "(";

	private static Mapx<String, Object> operatorMapx = new Mapx<String, Object>();

	public String getExtendItemID() {
		return ID;
	}

	public String getExtendItemName() {
		return NAME;
	}

	public Mapx<String, Object> getOperatorMapx() {
		operatorMapx.put(EQUAL, "@{Block.Operator.Equal}");
		operatorMapx.put(STARTWITH, "@{Block.Operator.StartWith}");
		operatorMapx.put(ENDWITH, "@{Block.Operator.EndWith}");
		operatorMapx.put(CONTAIN, "@{Block.Operator.Contain}");
		return operatorMapx;
	}

	public Mapx<String, Object> getValueMapx(long siteID) {
		return null;
	}

	public String getValueHtml(String value, long siteID) {
		// The value is escaped before it goes inside the double-quoted attribute; both the name
		// and the id of the input are Keyword_value.
		return "<input type=\"text\" name=\"Keyword_value\" id=\"Keyword_value\" value=\""
				+ encodeAttribute(value) + "\">";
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
		return false;
	}
	
	public boolean isOnlyOrder() {
		return isOrder();
	}

	public BlockContentConditionValue getRealCondition(
			BlockContentConditionValue condition) {
		// startwith, endwith and contain become like, with % added after, before or on both sides,
		// so "news" with startwith becomes like "news%"; = and any other operator leave the
		// condition as it is. The condition is changed in place and the same object is returned.
		if (STARTWITH.equals(condition.getOperator())) {
			condition.setOperator("like");
			condition.setValue(condition.getValue() + "%");
		} else if (ENDWITH.equals(condition.getOperator())) {
			condition.setOperator("like");
			condition.setValue("%" + condition.getValue());
		} else if (CONTAIN.equals(condition.getOperator())) {
			condition.setOperator("like");
			condition.setValue("%" + condition.getValue() + "%");
		}
		
		return condition;
	}
}
