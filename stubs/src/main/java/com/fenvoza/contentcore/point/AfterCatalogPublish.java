// Stand-in for the host platform: the extension point run after a catalog is published on a platform.
package com.fenvoza.contentcore.point;

import com.fenvoza.contentcore.IPublishPlatform;
import com.fenvoza.framework.extend.AbstractExtendService;
import com.fenvoza.schema.ZCCatalog;

public abstract class AfterCatalogPublish {
	public abstract void execute(ZCCatalog catalog, IPublishPlatform pt);

	public abstract boolean isUsable();

	/** Runs every usable action registered on this point, as the host does once it has published a catalog. */
	public static void fire(ZCCatalog catalog, IPublishPlatform pt) {
		for (AfterCatalogPublish a : AbstractExtendService.<AfterCatalogPublish>items(AfterCatalogPublish.class.getName())) {
			if (a.isUsable()) {
				a.execute(catalog, pt);
			}
		}
	}
}
