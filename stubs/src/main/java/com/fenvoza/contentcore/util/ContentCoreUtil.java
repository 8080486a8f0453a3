// Stand-in for the host platform: HTML written in the editor, whose paths carry the site's preview prefix.
package com.fenvoza.contentcore.util;

import com.fenvoza.framework.utility.StringUtil;

public class ContentCoreUtil {
	/** Takes the site's preview prefix out of the paths, leaving them relative to the site. */
	public static String correctPreviewPath(String html, long siteID) {
		return StringUtil.replaceEx(html, SiteUtil.getPreviewPrefix(siteID), "");
	}
}
