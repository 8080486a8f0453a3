// Stand-in for the host platform: the registered content types.
package com.fenvoza.contentcore.service;

import com.fenvoza.contentcore.IContentType;
import com.fenvoza.framework.extend.AbstractExtendService;

import java.util.List;

public class ContentTypeService {
	public static List<IContentType> getAllContentType() {
		return AbstractExtendService.items(IContentType.class.getName());
	}

	public static IContentType getContentType(String contentTypeID, long siteID) {
		return AbstractExtendService.find(IContentType.class.getName(), contentTypeID);
	}
}
