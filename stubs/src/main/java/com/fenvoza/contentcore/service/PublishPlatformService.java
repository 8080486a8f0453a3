// Stand-in for the host platform: the registered publish platforms; every site uses all of them.
package com.fenvoza.contentcore.service;

import com.fenvoza.contentcore.IPublishPlatform;
import com.fenvoza.framework.extend.AbstractExtendService;

import java.util.List;

public class PublishPlatformService extends AbstractExtendService<IPublishPlatform> {
	public static PublishPlatformService getInstance() {
		return findInstance(PublishPlatformService.class);
	}

	public static List<IPublishPlatform> getUsedPublishPlatform(long siteID) {
		return getInstance().getAll();
	}
}
