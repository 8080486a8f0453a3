/*
 * Includes the page at ../blockpriv/manualBlcokSelectContentExtend.zhtml while a manual block
 * selects articles; isUsable always returns true.
 */
package com.fenvoza.block.action;

import com.fenvoza.framework.extend.ExtendException;
import com.fenvoza.framework.extend.action.ZhtmlContext;
import com.fenvoza.framework.extend.action.ZhtmlExtendAction;

/**
 * 手动区块选择文章时，可自行扩展的扩展界面
 */
public class ManualBlockSelectContentExtendUIAction extends ZhtmlExtendAction {

	@Override
	public void execute(ZhtmlContext context) throws ExtendException {
		context.include("../blockpriv/manualBlcokSelectContentExtend.zhtml");
	}

	@Override
	public boolean isUsable() {
		return true;
	}

}
