// Stand-in for the host platform: a widget placed on pages.
package com.fenvoza.contentcore;

import com.fenvoza.framework.template.AbstractExecuteContext;

public interface IPageWidget {
	String getHtml(AbstractExecuteContext context);

	long getID();

	String getName();
}
