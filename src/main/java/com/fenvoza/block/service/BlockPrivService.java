/*
 * Checks block permissions by joining a privilege prefix and a block ID into one key and asking a
 * Privilege object for it. The current-user variant also lets the configured admin user name
 * through when that check fails.
 */
package com.fenvoza.block.service;

import com.fenvoza.framework.User;
import com.fenvoza.framework.extend.AbstractExtendService;
import com.fenvoza.framework.extend.IExtendItem;
import com.fenvoza.framework.security.Privilege;
import com.fenvoza.platform.config.AdminUserName;

/**
 * 内容块权限服务类
 */
public class BlockPrivService extends AbstractExtendService<IExtendItem> {
	public static final String Prefix = "com.fenvoza.cms.Block.";

	public static BlockPrivService getInstance() {
		return findInstance(BlockPrivService.class);
	}
	/**
	 * 判断当前用户是否对特定内容块有权限
	 * 
	 * @param blockID
	 * @param blockPrivID
	 * @return
	 */
	public static boolean hasPriv(long blockID, String blockPrivID) {
		if (hasPriv(User.getPrivilege(), blockID, blockPrivID)) {
			return true;
		}
		return AdminUserName.getValue().equals(User.getUserName());
	}

	/**
	 * 判断一个用户是否对特定内容块有权限
	 * 
	 * @param privilege
	 * @param blockID
	 * @param blockPrivID
	 * @return
	 */
	public static boolean hasPriv(Privilege privilege, long blockID,
			String blockPrivID) {
		// Puts a dot between prefix and ID, so prefix "p" with block 12 and prefix "p." with block
		// 12 both give the key "p.12".
		if (!blockPrivID.endsWith(".")) {
			blockPrivID += ".";
		}
		return privilege.hasPriv(blockPrivID + blockID);
	}

}
