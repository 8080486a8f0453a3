// Stand-in for the host platform: a type of page widget.
package com.fenvoza.contentcore;

import com.fenvoza.framework.extend.IExtendItem;

import java.util.List;

public interface IPageWidgetType extends IExtendItem {
	IPageWidget loadWidget(long id);

	int getCount(long siteID, long catalogID, boolean isPublished);

	List<IPageWidget> loadWidgets(long catalogID, long siteID, boolean isPublished);

	String getDeleteMethod();

	boolean isVisible();

	String getPublishMethod();
}
