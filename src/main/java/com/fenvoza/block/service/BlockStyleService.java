/*
 * Reads the registered block style extensions into a DataTable with one row per style, in the
 * order getAll returns them. Each row holds the style's ID, localized name, logo file, editor URL
 * and template.
 */
package com.fenvoza.block.service;

import com.fenvoza.framework.data.DataTable;
import com.fenvoza.framework.extend.AbstractExtendService;
import com.fenvoza.framework.i18n.Lang;

/**
 * 内容块样式服务
 */
public class BlockStyleService extends AbstractExtendService<IBlockStyle> {

	public static BlockStyleService getInstance() {
		return findInstance(BlockStyleService.class);
	}
	
	public static DataTable getBlockStyleDataTable() {
		DataTable dt = new DataTable();
		dt.insertColumns("ID","Name","LogoFile", "EditorURL", "Template");
		for (IBlockStyle bs : getInstance().getAll()) {
			dt.insertRow(new Object[]{bs.getExtendItemID(), Lang.get(bs.getExtendItemName()), bs.getLogoFile(), bs.getEditorURL(), bs.getTemplate()});			
		}
		return dt;
	} 
	
}
