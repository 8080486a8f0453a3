// Stand-in for the host platform: a type of catalog, registered under its content type's ID.
package com.fenvoza.contentcore;

import com.fenvoza.framework.extend.IExtendItem;

public interface ICatalogType extends IExtendItem {
}
