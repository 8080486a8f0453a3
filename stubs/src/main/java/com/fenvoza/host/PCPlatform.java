// Stand-in for the host platform: its "pc" publish platform.
package com.fenvoza.host;

import com.fenvoza.contentcore.IPublishPlatform;
import com.fenvoza.contentcore.util.SiteUtil;

public class PCPlatform implements IPublishPlatform {
	public String getExtendItemID() {
		return "pc";
	}

	public String getExtendItemName() {
		return "PC";
	}

	public String getStaticFileType(long siteID) {
		return SiteUtil.getPropertyValue(siteID, "StaticFileType");
	}
}
