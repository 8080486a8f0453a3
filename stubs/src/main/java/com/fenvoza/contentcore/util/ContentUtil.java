// Stand-in for the host platform: the URL of a content page.
package com.fenvoza.contentcore.util;

import com.fenvoza.framework.template.AbstractExecuteContext;
import com.fenvoza.schema.ZCCatalog;
import com.fenvoza.schema.ZCContent;

public class ContentUtil {
	/** <catalog path><content ID><static file type>, under the preview prefix when previewing, else from the site root. */
	public static String getContentLink(ZCContent content, AbstractExecuteContext context) {
		ZCCatalog catalog = CatalogUtil.getDAO(content.getCatalogID());
		String path = (catalog == null || catalog.getPath() == null ? "" : catalog.getPath()) + content.getID()
				+ SiteUtil.getPropertyValue(content.getSiteID(), "StaticFileType");
		return (context.isPreview() ? SiteUtil.getPreviewPrefix(content.getSiteID()) : "/") + path;
	}
}
