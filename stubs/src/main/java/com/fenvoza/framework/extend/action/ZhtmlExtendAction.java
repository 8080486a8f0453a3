// Stand-in for the host platform: an action that adds to a page at an extension point.
package com.fenvoza.framework.extend.action;

import com.fenvoza.framework.extend.AbstractExtendService;
import com.fenvoza.framework.extend.ExtendException;

public abstract class ZhtmlExtendAction {
	public abstract void execute(ZhtmlContext context) throws ExtendException;

	public abstract boolean isUsable();

	/** Runs the usable actions registered on a page's extension point, as the host does when it renders that page. */
	public static ZhtmlContext run(String point) throws ExtendException {
		ZhtmlContext context = new ZhtmlContext();
		for (ZhtmlExtendAction a : AbstractExtendService.<ZhtmlExtendAction>items(point)) {
			if (a.isUsable()) {
				a.execute(context);
			}
		}
		return context;
	}
}
