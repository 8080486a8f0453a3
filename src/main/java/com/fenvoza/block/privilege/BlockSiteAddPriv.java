/*
 * Declares a site-level privilege item for adding blocks, exposing its fixed ID and a language-key
 * placeholder as its display name.
 */
package com.fenvoza.block.privilege;

import com.fenvoza.contentcore.ISitePrivItem;

/**
 * 添加区块站点权限/添加区块权限
 */
public class BlockSiteAddPriv implements ISitePrivItem {
	public static final String ID = "com.fenvoza.cms.Site.AddBlock";

	public String getExtendItemID() {
		return ID;
	}

	public String getExtendItemName() {
		return "@{Block.SiteAddBlockPriv}";
	}
}
