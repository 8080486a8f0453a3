/*
 * After a catalog is published, republishes every block of that catalog whose Status is
 * "Published" on the same platform, logging one line per block.
 */
package com.fenvoza.block.action;

import com.fenvoza.block.service.BlockBL;
import com.fenvoza.contentcore.IPublishPlatform;
import com.fenvoza.contentcore.point.AfterCatalogPublish;
import com.fenvoza.framework.data.Q;
import com.fenvoza.framework.orm.DAOSet;
import com.fenvoza.framework.utility.LogUtil;
import com.fenvoza.schema.ZCBlock;
import com.fenvoza.schema.ZCCatalog;

/**
 * 栏目发布完成后，发布相关的区块
 */
public class AfterCatalogPublishAction extends AfterCatalogPublish {
	public void execute(final ZCCatalog catalog, final IPublishPlatform pt) {
		new Thread(new Runnable() {
			// This field initializer runs when the anonymous Runnable is constructed, on the
			// calling thread before start. The query is therefore synchronous, and only the
			// publish loop runs on the new thread.
			DAOSet<ZCBlock> blocks = new ZCBlock().query(new Q("where CatalogID=? and Status=?", catalog.getID(),
					"Published"));

			public void run() {
				for (ZCBlock block : blocks) {
					BlockBL.publish(block, "Block", pt.getExtendItemID(), true);
					LogUtil.info("发布栏目“" + catalog.getName() + "”关联区块：" + block.getName());
				}
			}
		}).start();
	}

	public boolean isUsable() {
		return true;
	}
}
