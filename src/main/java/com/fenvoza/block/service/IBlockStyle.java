package com.fenvoza.block.service;

import com.fenvoza.framework.extend.IExtendItem;

/**
 * 自定义内容展示模板扩展点
 */
public interface IBlockStyle extends IExtendItem {

	/**
	 * 获取样式图片路径
	 * @return
	 */
	public String getLogoFile();
	/**
	 * 获取样式编辑页面链接
	 * @return
	 */
	public String getEditorURL();
	
	
	/**
	 * 获取样式模板
	 * @return
	 */
	public String getTemplate();
}
