// Stand-in for the host platform: a privilege item of catalogs.
package com.fenvoza.contentcore;

import com.fenvoza.framework.extend.IExtendItem;

public interface ICatalogPrivItem extends IExtendItem {
}
