// Stand-in for the host platform: publish platforms of a render and their folders.
package com.fenvoza.contentcore.util;

import com.fenvoza.framework.expression.ExpressionException;
import com.fenvoza.framework.template.AbstractExecuteContext;
import com.fenvoza.framework.utility.StringUtil;

public class PublishPlatformUtil {
	/** The context's PlatformID variable, "pc" when it has none. */
	public static String getPlatformID(AbstractExecuteContext context) {
		try {
			String id = context.eval("PlatformID");
			return StringUtil.isEmpty(id) ? "pc" : id;
		} catch (ExpressionException e) {
			return "pc";
		}
	}

	public static String getPublishPlatformRoot(long siteID, String platformID) {
		return SiteUtil.getSiteRoot(siteID, platformID);
	}
}
