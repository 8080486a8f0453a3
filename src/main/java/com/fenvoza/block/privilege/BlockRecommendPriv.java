/*
 * Declares the block recommend privilege as an extend item with a fixed ID and a language-key
 * placeholder for its display name.
 */
package com.fenvoza.block.privilege;

import com.fenvoza.framework.extend.IExtendItem;

public class BlockRecommendPriv implements IExtendItem {
	public static final String ID = "com.fenvoza.cms.Block.Recommend";

	public String getExtendItemID() {
		return ID;
	}

	public String getExtendItemName() {
		return "@{Contentcore.Recommend}";
	}

}
