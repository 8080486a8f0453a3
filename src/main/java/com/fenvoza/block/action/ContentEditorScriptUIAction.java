/*
 * Includes block/contentEditorScriptExtend.zhtml, the block script extension of the article
 * editor; isUsable always returns true.
 */
package com.fenvoza.block.action;

import com.fenvoza.framework.extend.ExtendException;
import com.fenvoza.framework.extend.action.ZhtmlContext;
import com.fenvoza.framework.extend.action.ZhtmlExtendAction;

/**
 * 文章编辑器的JavaScript扩展模块
 */
@SuppressWarnings("serial")
public class ContentEditorScriptUIAction extends ZhtmlExtendAction {

	public void execute(ZhtmlContext context) throws ExtendException {
		context.include("block/contentEditorScriptExtend.zhtml");
	}

	@Override
	public boolean isUsable() {
		return true;
	}

}
