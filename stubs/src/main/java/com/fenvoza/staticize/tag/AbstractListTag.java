// Stand-in for the host platform: a tag that prepares rows for the z:list inside it.
package com.fenvoza.staticize.tag;

import com.fenvoza.framework.data.DataTable;
import com.fenvoza.framework.expression.ExpressionException;
import com.fenvoza.framework.template.TemplateWriter;
import com.fenvoza.framework.template.exception.TemplateRuntimeException;
import com.fenvoza.staticize.template.TemplateInstance.Node;

import java.util.List;
import java.util.Map;

public abstract class AbstractListTag extends AbstractTag {
	/** The variable name each row is bound to. */
	protected String item;
	protected DataTable data;

	public abstract void prepareData() throws TemplateRuntimeException, ExpressionException;

	public abstract String getDescription();

	public abstract String getPluginID();

	@Override
	protected void renderTag(Map<String, String> attributes, List<Node> body, TemplateWriter writer)
			throws TemplateRuntimeException, ExpressionException {
		prepareData();
		renderBody(body, writer);
	}
}
