// Stand-in for the host platform: the content core plug-in, owner of the shared template engine context.
package com.fenvoza.contentcore;

import com.fenvoza.staticize.StaticizeContext;

public class ContentCorePlugin {
	private static final StaticizeContext STATICIZE_CONTEXT = new StaticizeContext();

	public static StaticizeContext getStaticizeContext() {
		return STATICIZE_CONTEXT;
	}
}
