/*
 * Supplies the content-attribute filter for automatic block conditions, with choices and
 * checkboxes drawn from the ContentAttribute code list. getRealCondition rewrites the chosen
 * attribute codes into one summed integer.
 */
package com.fenvoza.block.item;

import com.fenvoza.block.service.BlockContentConditionValue;
import com.fenvoza.block.service.IAutoBlockCondition;
import com.fenvoza.framework.collection.Mapx;
import com.fenvoza.framework.i18n.LangUtil;
import com.fenvoza.framework.utility.HtmlUtil;
import com.fenvoza.framework.utility.ObjectUtil;
import com.fenvoza.framework.utility.StringUtil;
import com.fenvoza.platform.util.CodeCache;
import com.fenvoza.schema.ZDCode;

public final class AttributeCondition implements IAutoBlockCondition {
	public final static String ID = "Attribute";

	public final static String NAME = "@{Content.Attribute}";

	public final static String EQUAL = "=";

	private static Mapx<String, Object> operatorMapx = new Mapx<String, Object>();

	public String getExtendItemID() {
		return ID;
	}

	public String getExtendItemName() {
		return NAME;
	}

	public Mapx<String, Object> getOperatorMapx() {
		// operatorMapx is static, so all instances share it and each call puts the same entry
		// again; the = operator carries the Contain label key.
		operatorMapx.put(EQUAL, "@{Block.Operator.Contain}");
		return operatorMapx;
	}

	public Mapx<String, Object> getValueMapx(long siteID) {
		Mapx<String, Object> mapx = HtmlUtil.codeToMapx("ContentAttribute");
		LangUtil.decode(mapx);
		return mapx;
	}

	public String getValueHtml(String value, long siteID) {
		// The saved value is a comma-separated list of codes, split into the array handed to the
		// checkbox builder; value must not be null.
		return HtmlUtil.codeToCheckboxes("Attribute_value", "ContentAttribute",
				value.split(","), false);
	}

	public boolean isOrder() {
		return false;
	}
	
	public boolean isOnlyOrder() {
		return isOrder();
	}

	public BlockContentConditionValue getRealCondition(BlockContentConditionValue condition) {
		if(ObjectUtil.empty(condition)) return condition;
		if(ObjectUtil.notEmpty(condition.getValue())){
			// Each code's memo is parsed and added, e.g. codes with memos "1" and "4" give the
			// value "5"; an empty memo adds nothing and a non-numeric memo throws
			// NumberFormatException.
			String[] attr=StringUtil.splitEx((String)condition.getValue(), ",");
			int attribute=0;
			for (String item : attr) {
				ZDCode code=CodeCache.get("ContentAttribute", item);
				if(StringUtil.isNotEmpty(code.getMemo())){
					attribute+=Integer.parseInt(code.getMemo());
				}
			}
			condition.setValue(String.valueOf(attribute));
			return condition;
		}
		return condition;
	}
}
