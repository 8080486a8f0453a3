// Stand-in for the host platform: catalog look-ups.
package com.fenvoza.contentcore.util;

import com.fenvoza.contentcore.ICatalogType;
import com.fenvoza.framework.extend.AbstractExtendService;
import com.fenvoza.framework.utility.NumberUtil;
import com.fenvoza.schema.ZCCatalog;

public class CatalogUtil {
	public static ZCCatalog getDAO(long catalogID) {
		ZCCatalog catalog = new ZCCatalog();
		catalog.setID(catalogID);
		return catalogID != 0 && catalog.fill() ? catalog : null;
	}

	public static ZCCatalog getDAO(String catalogID) {
		return NumberUtil.isLong(catalogID) ? getDAO(Long.parseLong(catalogID)) : null;
	}

	public static String getInnerCode(long catalogID) {
		ZCCatalog catalog = getDAO(catalogID);
		return catalog == null ? null : catalog.getInnerCode();
	}

	/** The catalog type registered under the catalog's content type. */
	public static ICatalogType getCatalogType(long catalogID) {
		ZCCatalog catalog = getDAO(catalogID);
		return catalog == null ? null : AbstractExtendService.find(ICatalogType.class.getName(), catalog.getContentType());
	}
}
