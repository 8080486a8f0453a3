/*
 * Gives access to the registered service instance that holds the block type extensions.
 */
package com.fenvoza.block.service;

import com.fenvoza.block.IBlockType;
import com.fenvoza.framework.extend.AbstractExtendService;

/**
 * 栏目内容块类型服务
 */
public class BlockTypeService extends AbstractExtendService<IBlockType> {

	public static BlockTypeService getInstance() {
		return findInstance(BlockTypeService.class);
	}

}
