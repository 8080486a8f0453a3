// Stand-in for the host platform: the execute context of a staticized template.
package com.fenvoza.staticize.template;

import com.fenvoza.framework.template.AbstractExecuteContext;
import com.fenvoza.staticize.StaticizeContext;

public class TemplateContext extends AbstractExecuteContext {
	/** The stand-in keeps variables and the preview flag only; the shared context adds nothing. */
	public TemplateContext(StaticizeContext sc) {
	}
}
