/*
 * Declares the block delete privilege as an extend item with a fixed ID and a language-key
 * placeholder for its name.
 */
package com.fenvoza.block.privilege;

import com.fenvoza.framework.extend.IExtendItem;

public class BlockDeletePriv implements IExtendItem {
	public static final String ID = "com.fenvoza.cms.Block.Delete";

	public String getExtendItemID() {
		return ID;
	}

	public String getExtendItemName() {
		return "@{Common.Delete}";
	}

}
