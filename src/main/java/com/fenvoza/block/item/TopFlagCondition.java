/*
 * Defines the top-flag condition, which both filters and orders. Its only operator is equals, its
 * values come from the YesOrNo code list, and the chosen Y or N is rewritten into a numeric
 * comparison against 0.
 */
package com.fenvoza.block.item;

import com.fenvoza.block.service.BlockContentConditionValue;
import com.fenvoza.block.service.IAutoBlockCondition;
import com.fenvoza.framework.collection.Mapx;
import com.fenvoza.framework.i18n.LangUtil;
import com.fenvoza.framework.utility.HtmlUtil;
import com.fenvoza.framework.utility.StringUtil;

/**
 * @Description: 置顶排序
 */
public final class TopFlagCondition implements IAutoBlockCondition {
	public static final String ID = "TopFlag";
	public static final String NAME = "@{Contentcore.Basic.TopFlag}";
	public static final String EQUAL = "=";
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
		// Only = is offered, so every saved TopFlag condition starts as an equality test.
		operatorMapx.put(EQUAL, "@{Block.Operator.Equal}");
		return operatorMapx;
	}

	@Override
	public Mapx<String, Object> getValueMapx(long siteID) {
		// Builds and decodes a new map from the YesOrNo code list on each call instead of sharing
		// a static one.
		Mapx<String, Object> mapx = HtmlUtil.codeToMapx("YesOrNo");
		LangUtil.decode(mapx);
		return mapx;
	}

	@Override
	public String getValueHtml(String value, long siteID) {
		StringBuilder stb = new StringBuilder();
		stb.append("<select name=\"TopFlag_value\" id=\"TopFlag_value\" style=\"width:100px\" >");
		Mapx<String, Object> mapx = HtmlUtil.codeToMapx("YesOrNo");
		LangUtil.decode(mapx);
		// With no saved value, the constant = is passed as the selected key.
		if (StringUtil.isNotNull(value)) {
			stb.append(HtmlUtil.mapxToOptions(mapx, "option", value, true));
		} else {
			stb.append(HtmlUtil.mapxToOptions(mapx, "option", EQUAL, true));
		}
		stb.append("</select>");
		return stb.toString();
	}

	@Override
	public boolean isOrder() {
		return true;
	}

	@Override
	public boolean isOnlyOrder() {
		// The isOrder result is discarded and false is returned, so the flag is reported as an
		// ordering item but not as an ordering-only one.
		isOrder();
		return false;
	}

	@Override
	public BlockContentConditionValue getRealCondition(BlockContentConditionValue condition) {
		// Y becomes > 0, so any positive flag matches; N keeps the operator and only sets the
		// value, so = with N becomes = 0. The Y branch sets the value to 0 first, so the N check
		// below never matches it.
		if ("Y".equals(condition.getValue())) {
			condition.setOperator(">");
			condition.setValue("0");
		}
		if ("N".equals(condition.getValue())) {
			condition.setValue("0");
		}
		return condition;
	}
}
