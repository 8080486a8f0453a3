// Stand-in for the host platform: z:list, the body repeated for each row of the enclosing list tag.
package com.fenvoza.staticize.tag;

import com.fenvoza.framework.data.DataRow;
import com.fenvoza.framework.expression.ExpressionException;
import com.fenvoza.framework.template.TemplateWriter;
import com.fenvoza.framework.template.exception.TemplateRuntimeException;
import com.fenvoza.staticize.template.TemplateInstance.Node;

import java.util.List;
import java.util.Map;

public class ZListTag extends AbstractTag {
	public String getPrefix() {
		return "z";
	}

	public String getTagName() {
		return "list";
	}

	@Override
	protected void renderTag(Map<String, String> attributes, List<Node> body, TemplateWriter writer)
			throws TemplateRuntimeException, ExpressionException {
		if (!(parent instanceof AbstractListTag)) {
			throw new TemplateRuntimeException("<z:list> must be directly inside a list tag", this);
		}
		AbstractListTag list = (AbstractListTag) parent;
		if (list.data == null) {
			return;
		}
		Object previous = context.evalExpression("${" + list.item + "}");
		try {
			for (DataRow row : list.data) {
				context.addDataVariable(list.item, row);
				renderBody(body, writer);
			}
		} finally {
			context.addDataVariable(list.item, previous);
		}
	}
}
