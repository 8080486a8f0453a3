/*
 * Implements the cms:blockrow list tag. It requires a Block.ID in the template context and takes
 * its rows from the _BLOCKROWS variable.
 */
package com.fenvoza.block.tag;

import com.fenvoza.framework.data.DataTable;
import com.fenvoza.framework.expression.ExpressionException;
import com.fenvoza.framework.i18n.Lang;
import com.fenvoza.framework.template.exception.TemplateRuntimeException;
import com.fenvoza.framework.utility.ObjectUtil;
import com.fenvoza.framework.utility.StringUtil;
import com.fenvoza.staticize.tag.AbstractListTag;

public class BlockRowTag extends AbstractListTag {


	@Override
	public void prepareData() throws TemplateRuntimeException, ExpressionException {
		item = "BlockRow";
		String id = context.eval("${Block.ID}");
		// Outside a block there is no ID, so the tag fails with a localized error instead of
		// rendering.
		if (StringUtil.isEmpty(id)) {
			throw new TemplateRuntimeException(
					"<cms:blockrow>"
							+ Lang.get(context.eval("Site.Language"),
									"@{Contentcore.NotDetreMineData}"), this);
		}
		Object result = context.evalExpression("${_BLOCKROWS}");
		
		// data is assigned only when _BLOCKROWS is non-empty; otherwise it is left untouched.
		if (ObjectUtil.notEmpty(result)) {
			this.data = (DataTable) result;
		}
	}

	/**
	 * Reports no page count, since these rows are not paged.
	 */
	public int getPageTotal() {
		return 0;
	}

	@Override
	public String getPrefix() {
		return "cms";
	}

	@Override
	public String getTagName() {
		return "blockrow";
	}

	@Override
	public String getDescription() {
		return "@{Contentcore.BlockRowTagDescription}";
	}

	@Override
	public String getExtendItemName() {
		return "@{Contentcore.BlockRowTagName}";
	}

	@Override
	public String getPluginID() {
		return "com.fenvoza.block";
	}

}
