/*
 * Describes a "Block" editor workspace view with a localized name key and icon; its site and
 * catalog entries both open the same block list page.
 */
package com.fenvoza.block.view;

import com.fenvoza.contentcore.IEditorWorkspaceView;

public class BlockView implements IEditorWorkspaceView {

	public static final String ID = "Block";

	public String getExtendItemID() {
		return ID;
	}

	public String getExtendItemName() {
		return "@{Contentcore.BlockView}";
	}

	public String getIcon() {
		return "icons/icon026a17.png";
	}

	public String getSiteURL() {
		return "block/blockList.zhtml";
	}

	public String getCatalogURL() {
		return "block/blockList.zhtml";
	}

}
