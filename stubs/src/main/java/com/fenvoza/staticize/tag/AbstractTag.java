// Stand-in for the host platform: the base of every template tag.
package com.fenvoza.staticize.tag;

import com.fenvoza.framework.expression.ExpressionException;
import com.fenvoza.framework.extend.IExtendItem;
import com.fenvoza.framework.template.AbstractExecuteContext;
import com.fenvoza.framework.template.TemplateWriter;
import com.fenvoza.framework.template.exception.TemplateRuntimeException;
import com.fenvoza.staticize.template.TemplateInstance.Node;

import java.util.List;
import java.util.Map;

public abstract class AbstractTag implements IExtendItem {
	protected AbstractExecuteContext context;
	/** The tag whose body holds this occurrence; null at the top of a template. */
	protected AbstractTag parent;

	public abstract String getPrefix();

	public abstract String getTagName();

	public String getExtendItemID() {
		return getPrefix() + ":" + getTagName();
	}

	public String getExtendItemName() {
		return getExtendItemID();
	}

	/** Called by the engine for one occurrence; attribute values are already evaluated. */
	public void render(AbstractExecuteContext context, AbstractTag parent, Map<String, String> attributes, List<Node> body,
			TemplateWriter writer) throws TemplateRuntimeException, ExpressionException {
		this.context = context;
		this.parent = parent;
		renderTag(attributes, body, writer);
	}

	/** Writes this occurrence: by default its body. */
	protected void renderTag(Map<String, String> attributes, List<Node> body, TemplateWriter writer)
			throws TemplateRuntimeException, ExpressionException {
		renderBody(body, writer);
	}

	protected void renderBody(List<Node> body, TemplateWriter writer) throws TemplateRuntimeException, ExpressionException {
		for (Node n : body) {
			n.render(context, this, writer);
		}
	}
}
