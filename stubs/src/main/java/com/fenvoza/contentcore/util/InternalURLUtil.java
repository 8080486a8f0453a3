// Stand-in for the host platform: internal URLs of contents and catalogs, resolved when a page is rendered.
package com.fenvoza.contentcore.util;

import com.fenvoza.framework.template.AbstractExecuteContext;
import com.fenvoza.schema.ZCCatalog;
import com.fenvoza.schema.ZCContent;

public class InternalURLUtil {
	private static final String PREFIX = "internal://";

	public static boolean isInteralURL(String url) {
		return url != null && url.startsWith(PREFIX);
	}

	public static String getInteralURL(long catalogID, long contentID) {
		return PREFIX + "content/" + catalogID + "/" + contentID;
	}

	public static String getInteralURL(long catalogID) {
		return PREFIX + "catalog/" + catalogID;
	}

	public static String getActualURL(String internalURL, AbstractExecuteContext context) {
		String[] parts = internalURL.substring(PREFIX.length()).split("/");
		if ("content".equals(parts[0])) {
			ZCContent content = new ZCContent();
			content.setID(Long.parseLong(parts[2]));
			return content.fill() ? ContentUtil.getContentLink(content, context) : "";
		}
		ZCCatalog catalog = CatalogUtil.getDAO(Long.parseLong(parts[1]));
		if (catalog == null) {
			return "";
		}
		return (context.isPreview() ? SiteUtil.getPreviewPrefix(catalog.getSiteID()) : "/") + catalog.getPath();
	}
}
