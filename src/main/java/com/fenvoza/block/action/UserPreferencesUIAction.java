/*
 * Includes block/userPreferencesExtend.zhtml into the personal settings page; isUsable always
 * returns true, so there is no condition check.
 */
package com.fenvoza.block.action;

import com.fenvoza.framework.extend.ExtendException;
import com.fenvoza.framework.extend.action.ZhtmlContext;
import com.fenvoza.framework.extend.action.ZhtmlExtendAction;

/**
 * 个人设置的扩展节点
 */
@SuppressWarnings("serial")
public class UserPreferencesUIAction extends ZhtmlExtendAction {

	@Override
	public void execute(ZhtmlContext context) throws ExtendException {
		context.include("block/userPreferencesExtend.zhtml");
	}

	@Override
	public boolean isUsable() {
		return true;
	}

}
