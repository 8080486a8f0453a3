// Stand-in for the host platform: an item registered on an extension service or point.
package com.fenvoza.framework.extend;

public interface IExtendItem {
	String getExtendItemID();

	String getExtendItemName();
}
