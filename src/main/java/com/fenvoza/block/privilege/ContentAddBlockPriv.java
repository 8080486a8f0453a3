/*
 * Declares a catalog-level privilege for adding blocks from content; it reports no content type
 * (null) and returns true from isContentPriv, marking itself as a content privilege.
 */
package com.fenvoza.block.privilege;

import com.fenvoza.contentcore.ICatalogPrivItem;

public class ContentAddBlockPriv implements ICatalogPrivItem {

	public static final String ID = "com.fenvoza.cms.Catalog.Content.AddBlock";

	public String getExtendItemID() {
		return ID;
	}

	public String getExtendItemName() {
		return "@{Block.AddBlock}";
	}

	public String getContentType() {
		return null;
	}

	public boolean isContentPriv() {
		return true;
	}

}
