/*
 * Describes the block style with two logos at the top. It gives its ID and name key, loads its
 * HTML template from under the context real path, and returns its preview image and editor page as
 * context-relative paths.
 */
package com.fenvoza.block.item.blockstyle;

import com.fenvoza.block.service.IBlockStyle;
import com.fenvoza.framework.Config;
import com.fenvoza.framework.ui.resource.UIResourceFile;

public class TopTwoLogoStyle implements IBlockStyle {
	public static final String ID = "TopTwoLogo";

	@Override
	public String getExtendItemID() {
		return ID;
	}

	@Override
	public String getExtendItemName() {
		return "@{Block.BlockStyle.TopTwoLogo}";
	}

	@Override
	public String getTemplate() {
		// The template path is joined straight onto the context real path, so that path must end
		// with a separator.
		return new UIResourceFile(Config.getContextRealPath() + "block/blockstyles/template/toptwologo.html").readText();
	}

	@Override
	public String getLogoFile() {
		return "block/blockstyles/images/toptwologo.gif";
	}

	@Override
	public String getEditorURL() {
		return "block/blockstyles/topTwoLogoStyle.zhtml";
	}
}
