// Stand-in for the host platform: a parsed template, rendered with a context into a writer.
package com.fenvoza.staticize.template;

import com.fenvoza.framework.expression.ExpressionException;
import com.fenvoza.framework.template.AbstractExecuteContext;
import com.fenvoza.framework.template.TemplateWriter;
import com.fenvoza.framework.template.exception.TemplateRuntimeException;
import com.fenvoza.staticize.tag.AbstractTag;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class TemplateInstance {
	private final List<Node> nodes;
	private AbstractExecuteContext context;
	private TemplateWriter writer;

	TemplateInstance(List<Node> nodes) {
		this.nodes = nodes;
	}

	public void setContext(AbstractExecuteContext context) {
		this.context = context;
	}

	public void setWriter(TemplateWriter writer) {
		this.writer = writer;
	}

	public void execute() throws TemplateRuntimeException, ExpressionException {
		for (Node n : nodes) {
			n.render(context, null, writer);
		}
	}

	/** Text with ${…} expressions replaced by their values; the values are not evaluated again. */
	static String evalText(String text, AbstractExecuteContext context) throws ExpressionException {
		StringBuilder sb = new StringBuilder();
		int pos = 0;
		int i;
		while ((i = text.indexOf("${", pos)) >= 0 && text.indexOf('}', i) > 0) {
			int j = text.indexOf('}', i);
			sb.append(text, pos, i).append(context.eval(text.substring(i, j + 1)));
			pos = j + 1;
		}
		return sb.append(text.substring(pos)).toString();
	}

	/** One piece of a parsed template: text, or one occurrence of a registered tag with its body. */
	public static class Node {
		final String text;
		final Class<? extends AbstractTag> tag;
		final Map<String, String> attributes;
		final List<Node> body = new ArrayList<Node>();

		Node(String text, Class<? extends AbstractTag> tag, Map<String, String> attributes) {
			this.text = text;
			this.tag = tag;
			this.attributes = attributes;
		}

		public void render(AbstractExecuteContext context, AbstractTag parent, TemplateWriter writer)
				throws TemplateRuntimeException, ExpressionException {
			if (tag == null) {
				writer.append(evalText(text, context));
				return;
			}
			AbstractTag t;
			try {
				t = tag.getDeclaredConstructor().newInstance();
			} catch (ReflectiveOperationException e) {
				throw new IllegalStateException("Cannot create tag " + tag.getName(), e);
			}
			Map<String, String> attrs = new LinkedHashMap<String, String>();
			for (Map.Entry<String, String> e : attributes.entrySet()) {
				attrs.put(e.getKey(), evalText(e.getValue(), context));
			}
			t.render(context, parent, attrs, body, writer);
		}
	}
}
