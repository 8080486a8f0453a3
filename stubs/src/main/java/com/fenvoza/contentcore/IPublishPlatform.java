// Stand-in for the host platform: a platform sites are published for.
package com.fenvoza.contentcore;

import com.fenvoza.framework.extend.IExtendItem;

public interface IPublishPlatform extends IExtendItem {
	String getStaticFileType(long siteID);
}
