/*
 * Fills a data list with the block style table from BlockStyleService so a template can be picked;
 * no request parameters are read.
 */
package com.fenvoza.block.ui;

import com.fenvoza.block.service.BlockStyleService;
import com.fenvoza.framework.UIFacade;
import com.fenvoza.framework.annotation.Alias;
import com.fenvoza.framework.annotation.Priv;
import com.fenvoza.framework.ui.control.DataListAction;

@Alias("BlockTemplateSelector")
public class BlockTemplateSelectorUI extends UIFacade {
	@Priv
	public void bindList(DataListAction dla){
		dla.bindData(BlockStyleService.getBlockStyleDataTable());
	}
}
