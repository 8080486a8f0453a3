// Stand-in for the host platform: binds site and catalog rows as template variables.
package com.fenvoza.contentcore.template;

import com.fenvoza.framework.template.AbstractExecuteContext;
import com.fenvoza.schema.ZCCatalog;
import com.fenvoza.schema.ZCSite;

public class TemplateContextUtil {
	/** Binds "Site" to the site row (ID, Name, Alias, Language…); nothing when there is no such site. */
	public static void addSiteVariables(long siteID, AbstractExecuteContext context) {
		ZCSite site = new ZCSite();
		site.setID(siteID);
		if (site.fill()) {
			context.addDataVariable("Site", site.toCaseIgnoreMapx());
		}
	}

	/** Binds "Catalog" to the catalog row; nothing when there is no such catalog. */
	public static void addCatalogVariables(long catalogID, AbstractExecuteContext context) {
		ZCCatalog catalog = new ZCCatalog();
		catalog.setID(catalogID);
		if (catalog.fill()) {
			context.addDataVariable("Catalog", catalog.toCaseIgnoreMapx());
		}
	}
}
