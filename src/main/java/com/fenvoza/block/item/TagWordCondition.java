/*
 * Defines the tag-word filter for automatic blocks. It offers four operators: equals, starts-with,
 * ends-with and contains. It renders a text input that holds the current value with its special
 * characters escaped, and before the condition is used it turns the three pattern operators into
 * like conditions with % wildcards. It supplies no value list and takes no part in ordering.
 */
package com.fenvoza.block.item;

import com.fenvoza.block.service.BlockContentConditionValue;
import com.fenvoza.block.service.IAutoBlockCondition;
import com.fenvoza.framework.collection.Mapx;

/**
 * <p>
 * Title: 标签词条件
 * </p>
 * 
 */
public final class TagWordCondition implements IAutoBlockCondition {

	public static final String ID = "Tag";
	public static final String NAME = "@{Contentcore.Basic.TagWord}";

	public static final String EQUAL = "=";
	public static final String STARTWITH = "startwith";
	public static final String ENDWITH = "endwith";
	public static final String CONTAIN = "contain";
	public static final String AND = "and";
	public static final String OR = "or";
	public static final String GROUPANDSTART = "(";
	/**
	 * Shared by every instance and filled by getOperatorMapx, which puts the same four keys on
	 * each call, so the map keeps four entries however often it is called.
	 */
	private static Mapx<String, Object> operatorMapx = new Mapx<String, Object>();

	@Override
	public String getExtendItemID() {
		return ID;
	}

	@Override
	public String getExtendItemName() {
		return NAME;
	}

	@Override
	public Mapx<String, Object> getOperatorMapx() {
		operatorMapx.put(EQUAL, "@{Block.Operator.Equal}");
		operatorMapx.put(STARTWITH, "@{Block.Operator.StartWith}");
		operatorMapx.put(ENDWITH, "@{Block.Operator.EndWith}");
		operatorMapx.put(CONTAIN, "@{Block.Operator.Contain}");
		return operatorMapx;
	}

	@Override
	public Mapx<String, Object> getValueMapx(long siteID) {
		return null;
	}

	@Override
	public String getValueHtml(String value, long siteID) {
		StringBuilder stb = new StringBuilder();
		// The value is escaped so a quote or angle bracket typed by the user stays inside the
		// value attribute instead of ending it.
		stb.append("<input type=\"text\" name=\"Tag_value\" id=\"Tag_value\" value=\"").append(encodeAttribute(value)).append("\">");
		return stb.toString();
	}

	/**
	 * Replaces the five characters that matter in an HTML attribute with entities and copies every
	 * other character as it is; null gives an empty string, and a"b becomes a&quot;b.
	 */
	private static String encodeAttribute(String value) {
		String s = value == null ? "" : value;
		StringBuilder sb = new StringBuilder(s.length());
		for (int i = 0; i < s.length(); i++) {
			char c = s.charAt(i);
			switch (c) {
			case '&':
				sb.append("&amp;");
				break;
			case '<':
				sb.append("&lt;");
				break;
			case '>':
				sb.append("&gt;");
				break;
			case '"':
				sb.append("&quot;");
				break;
			case '\'':
				sb.append("&#39;");
				break;
			default:
				sb.append(c);
			}
		}
		return sb.toString();
	}

	@Override
	public boolean isOrder() {
		return false;
	}

	@Override
	public boolean isOnlyOrder() {
		return isOrder();
	}

	@Override
	public BlockContentConditionValue getRealCondition(BlockContentConditionValue condition) {
		// Changes and returns the same condition object: startwith with value news becomes like
		// news%, endwith becomes like %news, contain becomes like %news%, and = or any other
		// operator is left untouched.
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
