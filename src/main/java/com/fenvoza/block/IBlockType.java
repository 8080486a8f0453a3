package com.fenvoza.block;

import com.fenvoza.framework.extend.IExtendItem;
import com.fenvoza.schema.ZCBlock;

public interface IBlockType extends IExtendItem {
	/**
	 * 获得区块的Html
	 * @param block - 区块
	 * @param widgetTypeID - 页组件类型ID
	 * @param platformID - 目标发布平台
	 * @param isPreview - 是否预览
	 * @return - 区块Html
	 */
	String getHtml(ZCBlock block, String widgetTypeID, String platformID, boolean isPreview);

	/**
	 * Page that BlockEditorUIExtend includes when editing a block of this type.
	 */
	String getEditURL();
}
