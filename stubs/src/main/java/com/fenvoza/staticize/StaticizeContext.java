// Stand-in for the host platform: the shared template engine context.
package com.fenvoza.staticize;

import com.fenvoza.framework.extend.AbstractExtendService;
import com.fenvoza.staticize.template.ITemplateType;
import com.fenvoza.staticize.template.TemplateManager;

public class StaticizeContext {
	private final TemplateManager templateManager = new TemplateManager();

	/** The registered template type with this ID, or null. */
	public ITemplateType getTemplateType(String id) {
		return AbstractExtendService.find(ITemplateType.class.getName(), id);
	}

	public TemplateManager getTemplateManager() {
		return templateManager;
	}
}
