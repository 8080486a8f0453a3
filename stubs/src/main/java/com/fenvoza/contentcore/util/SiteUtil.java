// Stand-in for the host platform: site look-ups and folders.
package com.fenvoza.contentcore.util;

import com.fenvoza.contentcore.config.ResourceRoot;
import com.fenvoza.framework.Config;
import com.fenvoza.framework.utility.NumberUtil;
import com.fenvoza.framework.utility.StringUtil;
import com.fenvoza.schema.ZCSite;

public class SiteUtil {
	public static ZCSite getDAO(long siteID) {
		ZCSite site = new ZCSite();
		site.setID(siteID);
		return site.fill() ? site : null;
	}

	public static ZCSite getDAO(String siteID) {
		return NumberUtil.isLong(siteID) ? getDAO(Long.parseLong(siteID)) : null;
	}

	public static String getName(long siteID) {
		ZCSite site = getDAO(siteID);
		return site == null ? null : site.getName();
	}

	/** The site's folder name, the segment of its paths. */
	public static String getPath(long siteID) {
		ZCSite site = getDAO(siteID);
		return site == null ? null : site.getAlias();
	}

	/** The site's folder for a platform: ResourceRoot/<alias>/, and a sub-folder for each platform but "pc". */
	public static String getSiteRoot(long siteID, String platformID) {
		return ResourceRoot.getValue() + getPath(siteID) + "/" + ("pc".equals(platformID) ? "" : platformID + "/");
	}

	/** A site column; StaticFileType is ".shtml" when the site sets none. */
	public static String getPropertyValue(long siteID, String key) {
		ZCSite site = getDAO(siteID);
		String v = site == null ? null : site.toCaseIgnoreMapx().getString(key);
		return StringUtil.isEmpty(v) && "StaticFileType".equals(key) ? ".shtml" : v;
	}

	public static String getPreviewPrefix(long siteID) {
		return Config.getContextPath() + "preview/" + getPath(siteID) + "/";
	}
}
