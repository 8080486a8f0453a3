// Stand-in for the host platform: z:config, template settings that write nothing.
package com.fenvoza.staticize.tag;

import com.fenvoza.framework.template.TemplateWriter;
import com.fenvoza.staticize.template.TemplateInstance.Node;

import java.util.List;
import java.util.Map;

public class ZConfigTag extends AbstractTag {
	public String getPrefix() {
		return "z";
	}

	public String getTagName() {
		return "config";
	}

	@Override
	protected void renderTag(Map<String, String> attributes, List<Node> body, TemplateWriter writer) {
	}
}
