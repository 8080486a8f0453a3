/*
 * Inserts the editing page of the current block's type into the block editor.
 */
package com.fenvoza.block.action;

import com.fenvoza.block.IBlockType;
import com.fenvoza.block.service.BlockTypeService;
import com.fenvoza.framework.Current;
import com.fenvoza.framework.extend.ExtendException;
import com.fenvoza.framework.extend.action.ZhtmlContext;
import com.fenvoza.framework.extend.action.ZhtmlExtendAction;
import com.fenvoza.framework.utility.ObjectUtil;

/**
 * 区块编辑器的扩展界面
 */
public class BlockEditorUIExtend extends ZhtmlExtendAction {

    @Override
    public void execute(ZhtmlContext context) throws ExtendException {
        // Type is read from the response first and falls back to the request parameter when empty.
        // If no block type is registered under it, nothing is included.
        String type = Current.getResponse().getString("Type");
        if (ObjectUtil.empty(type))
            type = Current.getRequest().getString("Type");
        IBlockType bt = BlockTypeService.getInstance().get(type);
        if (bt != null)
            context.include(bt.getEditURL());
    }

    @Override
    public boolean isUsable() {
        return true;
    }

}
