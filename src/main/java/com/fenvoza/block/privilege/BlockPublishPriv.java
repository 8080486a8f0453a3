/*
 * Declares the block publish privilege as an extend item with a fixed ID and a language-key
 * placeholder for its name.
 */
package com.fenvoza.block.privilege;

import com.fenvoza.framework.extend.IExtendItem;

public class BlockPublishPriv implements IExtendItem {
	public static final String ID = "com.fenvoza.cms.Block.Publish";

	public String getExtendItemID() {
		return ID;
	}

	public String getExtendItemName() {
		return "@{Contentcore.Publish}";
	}

}
